/*
 * Part of the backend stand-in (see BackendServer): housing applications, their co-applicants, districts and streets, and the publicity lists.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ApplyApi {

    /** The form fields kept as sent; name, ID number and phone come from the account. */
    private static final String[] FIELDS = {"sex", "vfree6", "maritalStatus", "workStatus", "workUnit",
            "applicationType", "residencePermitNum", "mailingAddress", "liveSituation", "livePropertyNum",
            "livePropertyPerson", "houseLocated", "vfree1", "familyIncome"};

    static class Joint {
        String id;
        String name;
        String identityNum;
        int relationship;
        String maritalStatus;
    }

    static class Application {
        final Map<String, String> fields = new HashMap<>();
        String organID;
        String district;
        String street;
        final List<Joint> joints = new ArrayList<>();
        boolean submitted;
    }

    private final BackendServer server;
    private final Map<String, Application> byAccount = new HashMap<>();
    /** Account ids of the submitted applications, in the order they were submitted. */
    private final List<String> submittedOrder = new ArrayList<>();
    private int nextJointId = 1;

    ApplyApi(BackendServer server) {
        this.server = server;
        server.route("/anjuwang/apply/selectApply.do", this::selectApply);
        server.route("/anjuwang/apply/selectOrganInfo.do", this::selectOrganInfo);
        server.route("/anjuwang/apply/application.do", call -> save(call, false));
        server.route("/anjuwang/apply/submitApp.do", call -> save(call, true));
        server.route("/anjuwang/apply/deleteJoint.do", this::deleteJoint);
        server.route("/anjuwang/apply/getIdentityNumState.do", this::state);
        server.route("/anjuwang/apply/cancelApply.do", this::cancel);
        server.route("/anjuwang/pub/selectPublicity.do", this::publicity);
    }

    private static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private Object selectApply(BackendServer.Call call) {
        AccountApi.Account account = server.account.byId(text(call.data(), "id"));
        if (account == null) {
            return BackendServer.reply(0, "用户不存在", null);
        }
        Application application = byAccount.get(account.id);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("applicationName", account.name);
        record.put("identityNum", account.identityNum);
        record.put("mobilePhoneNum", account.phone);
        for (String field : FIELDS) {
            record.put(field, application == null ? "" : orEmpty(application.fields.get(field)));
        }
        record.put("organID", application == null ? null : application.organID);
        record.put("district", application == null ? null : application.district);
        record.put("street", application == null ? null : application.street);
        record.put("vfree5", application != null && application.submitted ? "1" : "0");
        List<Object> joints = new ArrayList<>();
        if (application != null) {
            for (Joint joint : application.joints) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", joint.id);
                row.put("applicationId", account.id);
                row.put("isJoint", "1");
                row.put("applicationName", joint.name);
                row.put("identityNum", joint.identityNum);
                row.put("relationship", joint.relationship);
                row.put("maritalStatus", joint.maritalStatus);
                joints.add(row);
            }
        }
        record.put("joints", joints);
        return BackendServer.ok(record);
    }

    /** Districts for an empty organID, else the streets of that district. */
    private Object selectOrganInfo(BackendServer.Call call) {
        String organID = text(call.data(), "organID");
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("districts")) {
            JsonObject district = element.getAsJsonObject();
            if (organID == null || organID.isEmpty()) {
                rows.add(organ(text(district, "id"), "", text(district, "organName"), text(district, "organName"), ""));
            } else if (organID.equals(text(district, "id"))) {
                for (JsonElement street : district.getAsJsonArray("streets")) {
                    rows.add(organ(text(street.getAsJsonObject(), "id"), organID, text(street.getAsJsonObject(), "organName"),
                            text(district, "organName"), text(street.getAsJsonObject(), "organName")));
                }
            }
        }
        if (rows.isEmpty()) {
            return BackendServer.reply(0, "没有该地区", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("organInfo", rows);
        return BackendServer.ok(data);
    }

    private static Map<String, Object> organ(String id, String parentID, String organName, String district, String street) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("parentID", parentID);
        row.put("organName", organName);
        row.put("deleteMark", "0");
        row.put("district", district);
        row.put("street", street);
        return row;
    }

    /** application.do keeps the form; submitApp.do keeps it and locks it. */
    private Object save(BackendServer.Call call, boolean submit) {
        JsonObject data = call.data();
        AccountApi.Account account = server.account.byId(text(data, "id"));
        if (account == null) {
            return BackendServer.reply(0, "用户不存在", null);
        }
        Application application = byAccount.get(account.id);
        if (application != null && application.submitted) {
            return BackendServer.reply(0, "申请已提交，不能修改", null);
        }
        String organID = text(data, "organID");
        JsonObject district = null;
        JsonObject street = null;
        for (JsonElement d : server.seed.getAsJsonArray("districts")) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("streets")) {
                if (text(s.getAsJsonObject(), "id").equals(organID)) {
                    district = d.getAsJsonObject();
                    street = s.getAsJsonObject();
                }
            }
        }
        if (street == null) {
            return BackendServer.reply(0, "请选择户籍所在街道", null);
        }
        if (application == null) {
            application = new Application();
            byAccount.put(account.id, application);
        }
        for (String field : FIELDS) {
            application.fields.put(field, text(data, field));
        }
        application.organID = organID;
        application.district = text(district, "organName");
        application.street = text(street, "organName");
        application.joints.clear();
        JsonArray joints = data.has("joints") && data.get("joints").isJsonArray() ? data.getAsJsonArray("joints") : new JsonArray();
        for (JsonElement element : joints) {
            JsonObject sent = element.getAsJsonObject();
            Joint joint = new Joint();
            joint.id = String.valueOf(nextJointId++);
            joint.name = text(sent, "jointName");
            joint.identityNum = text(sent, "jointIdentityNum");
            joint.relationship = Integer.parseInt(text(sent, "relationship"));
            joint.maritalStatus = text(sent, "jointMaritalStatus");
            application.joints.add(joint);
        }
        if (submit) {
            application.submitted = true;
            submittedOrder.add(account.id);
            return BackendServer.reply(1, "提交成功", null);
        }
        return BackendServer.reply(1, "保存成功", null);
    }

    private Object deleteJoint(BackendServer.Call call) {
        String id = text(call.data(), "id");
        for (Application application : byAccount.values()) {
            for (Joint joint : application.joints) {
                if (joint.id.equals(id)) {
                    if (application.submitted) {
                        return BackendServer.reply(0, "申请已提交，不能修改", null);
                    }
                    application.joints.remove(joint);
                    return BackendServer.reply(1, "删除成功", null);
                }
            }
        }
        return BackendServer.reply(0, "共同申请人不存在", null);
    }

    /** "3" once submitted, "999" while not. */
    private Object state(BackendServer.Call call) {
        AccountApi.Account account = server.account.byId(text(call.data(), "id"));
        if (account == null) {
            return BackendServer.reply(0, "用户不存在", null);
        }
        Application application = byAccount.get(account.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", application != null && application.submitted ? "3" : "999");
        return BackendServer.ok(data);
    }

    private Object cancel(BackendServer.Call call) {
        String phone = text(call.data(), "mobilePhoneNum");
        if (!server.account.issued(phone, text(call.data(), "code"))) {
            return BackendServer.reply(0, "短信验证码错误", null);
        }
        AccountApi.Account account = server.account.byPhone(phone);
        if (account == null || byAccount.remove(account.id) == null) {
            return BackendServer.reply(2, "没有可撤销的申请", null);
        }
        submittedOrder.remove(account.id);
        return BackendServer.reply(1, "撤销成功", null);
    }

    /** The submitted applications of that ID number: type "1" verification publicity, type "2" lot-draw list. */
    private Object publicity(BackendServer.Call call) {
        String identityNum = text(call.data(), "identityNum");
        String type = text(call.data(), "type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return BackendServer.reply(0, "公示类型有误", null);
        }
        JsonObject seed = server.seed.getAsJsonObject("publicity");
        JsonArray projects = seed.getAsJsonArray("projects");
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < submittedOrder.size(); i++) {
            AccountApi.Account account = server.account.byId(submittedOrder.get(i));
            Application application = byAccount.get(account.id);
            if (identityNum == null || !identityNum.equals(account.identityNum)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", account.id);
            row.put("type", type);
            row.put("name", account.name);
            row.put("identityNum", account.identityNum);
            row.put("isSpecialCare", 0);
            if ("1".equals(type)) {
                row.put("batchNum", text(seed, "batchNum"));
                row.put("livingNum", 1 + application.joints.size());
                row.put("county", application.district);
                row.put("street", application.street);
            } else {
                JsonObject project = projects.get(i % projects.size()).getAsJsonObject();
                row.put("sequence", i + 1);
                row.put("projectName", text(project, "projectName"));
                row.put("houseType", text(project, "houseType"));
            }
            rows.add(row);
        }
        return BackendServer.reply(1, rows.isEmpty() ? "暂无公示信息" : "查询成功", rows);
    }
}
