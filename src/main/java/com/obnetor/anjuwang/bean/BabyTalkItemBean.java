/*
 * Holds the display data for one posted item in private fields, from the poster and title to the
 * image address and comment count.
 */
package com.obnetor.anjuwang.bean;

public class BabyTalkItemBean {
    /**
     * 发布者名称
     */
    private String postman;
    /**
     * 发布者宝宝生日
     */
    private String birthdate;
    /**
     * 发布时间距离现在的时间
     */
    private String postbeforetime;
    /**
     * 发布内容标题
     */
    private String tittle;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 评论条数
     */
    private int comment;
}
