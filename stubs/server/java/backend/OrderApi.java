/*
 * Part of the backend stand-in (see BackendServer): orders and their status history.
 *
 * An order is what /order/placeTheOrder was sent (CommitOrderRequestData): user, merchant, address id, prices,
 * service time, pay and delivery way, remark and items, plus its number, creation time, the merchant's name and the
 * address text as the community part knows them then (/busi/search, /orderaddress/selectAll), and its status
 * history, oldest first, which starts with 14 (submitted). sumPrice is the goods total as sent, without the
 * service fee: the detail page shows sumPrice + serviceFee as the amount paid.
 *
 * Which orders each list holds, by the status the order has now (the last of its history; texts in CheckOrderStatus):
 * - flag 5, being received (待收货): 14 submitted, 1 paid, 2 accepted, 5 service accepted, 6 service done,
 *   10 refund request withdrawn: the order is still under way.
 * - flag 3, after-sale (售后): 3 refund asked, 4 order refused, 8 refund agreed, 9 refunding, 11 refund refused,
 *   12 refunded, 13 refund applied: the refund side, where the order screen offers the service and merchant calls.
 * - flag 7, to evaluate (待评价): 7 finished, the only status whose rows offer "评价".
 * 15 (evaluated) is only in the list of all orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

    static final int PAGE_SIZE = 10;
    static final int SUBMITTED = 14;
    static final List<Integer> BEING_RECEIVED = Arrays.asList(14, 1, 2, 5, 6, 10);
    static final List<Integer> AFTER_SALE = Arrays.asList(3, 4, 8, 9, 11, 12, 13);
    static final List<Integer> TO_EVALUATE = Arrays.asList(7);

    static class Status {
        int orderStatusId;
        int orderStatus;
        long createAt;
    }

    static class Item {
        int orderItemsId;
        int busiId;
        int productId;
        String productName;
        String productImg;
        int number;
        double price;
        double discount;
        double sumPrice;
    }

    static class Order {
        int orderId;
        String orderNo;
        int userId;
        int busiId;
        String busiName;
        int orderAddressId;
        String address;
        double sumPrice;
        double serviceFee;
        String deliveryWay;
        String payWay;
        int usePeople;
        String remark;
        String serviceAt;
        long createAt;
        final List<Item> items = new ArrayList<>();
        final List<Status> history = new ArrayList<>();

        Status last() {
            return history.get(history.size() - 1);
        }
    }

    private final BackendServer server;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextOrderId = 1;
    private int nextItemId = 1;
    private int nextStatusId = 1;

    OrderApi(BackendServer server) {
        this.server = server;
        server.route("/order/placeTheOrder", this::place);
        server.route("/order/searchHistory", this::all);
        server.route("/order/searchForTheGoods", this::byFlag);
        server.route("/order/searchAfterReturn", this::byFlag);
        server.route("/orderstatus/search", this::history);
        server.route("/order/searchOneDtails", this::detail);
        server.route("/orderstatus/oper", this::addStatus);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static double number(JsonObject body, String key) {
        String text = text(body, key);
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static int integer(JsonObject body, String key) {
        return (int) number(body, key);
    }

    /** Whole amounts go out as integers: the app reads several of them into int fields. */
    private static Object amount(double value) {
        return value == Math.rint(value) ? (Object) (long) value : value;
    }

    private Order order(JsonObject body) {
        return orders.get(integer(body, "orderId"));
    }

    private Object place(BackendServer.Call call) {
        JsonObject body = call.body;
        JsonArray items = body.has("oiList") && body.get("oiList").isJsonArray() ? body.getAsJsonArray("oiList") : new JsonArray();
        if (integer(body, "userId") <= 0) {
            return BackendServer.reply(0, "用户未绑定", null);
        }
        if (items.size() == 0) {
            return BackendServer.reply(0, "订单中没有商品", null);
        }
        Order order = new Order();
        order.orderId = nextOrderId++;
        order.createAt = System.currentTimeMillis();
        order.orderNo = String.format("%tY%<tm%<td%06d", order.createAt, order.orderId);
        order.userId = integer(body, "userId");
        order.busiId = integer(body, "busiId");
        order.orderAddressId = integer(body, "orderAddressId");
        order.sumPrice = number(body, "sumPrice");
        order.serviceFee = number(body, "serviceFee");
        order.deliveryWay = text(body, "deliveryWay");
        order.payWay = text(body, "payWay");
        order.usePeople = integer(body, "usePeople");
        order.remark = text(body, "remark");
        order.serviceAt = text(body, "serviceAt");
        for (JsonElement element : items) {
            JsonObject sent = element.getAsJsonObject();
            Item item = new Item();
            item.orderItemsId = nextItemId++;
            item.busiId = integer(sent, "busiId");
            item.productId = integer(sent, "productId");
            item.productName = text(sent, "productName");
            item.productImg = text(sent, "productImg");
            item.number = integer(sent, "number");
            item.price = number(sent, "price");
            item.discount = number(sent, "discount");
            item.sumPrice = number(sent, "sumPrice");
            order.items.add(item);
        }
        order.busiName = merchantName(order.busiId);
        order.address = addressText(order.userId, order.orderAddressId);
        addStatus(order, SUBMITTED);
        orders.put(order.orderId, order);
        return BackendServer.ok(order.orderId);
    }

    /** The merchant's name as /busi/search gives it, null when no part knows the merchant. */
    private String merchantName(int busiId) {
        JsonObject body = new JsonObject();
        body.addProperty("busiId", busiId);
        JsonElement reply = server.call("/busi/search", body);
        JsonElement data = reply == null ? null : reply.getAsJsonObject().get("data");
        return data != null && data.isJsonObject() ? text(data.getAsJsonObject(), "busiName") : null;
    }

    /** The user's address of that id as /orderaddress/selectAll gives it, null when there is none. */
    private String addressText(int userId, int orderAddressId) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        JsonElement reply = server.call("/orderaddress/selectAll", body);
        JsonElement data = reply == null ? null : reply.getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject address = element.getAsJsonObject();
                if (integer(address, "orderAddressId") == orderAddressId) {
                    return text(address, "address");
                }
            }
        }
        return null;
    }

    private void addStatus(Order order, int orderStatus) {
        Status status = new Status();
        status.orderStatusId = nextStatusId++;
        status.orderStatus = orderStatus;
        status.createAt = System.currentTimeMillis();
        order.history.add(status);
    }

    private Object all(BackendServer.Call call) {
        return page(call.body, null);
    }

    private Object byFlag(BackendServer.Call call) {
        switch (integer(call.body, "flag")) {
            case 5:
                return page(call.body, BEING_RECEIVED);
            case 3:
                return page(call.body, AFTER_SALE);
            case 7:
                return page(call.body, TO_EVALUATE);
            default:
                return BackendServer.reply(0, "订单类型有误", null);
        }
    }

    /** The user's orders whose status is in that list (all when null), newest first, page currentPage from 0. */
    private Object page(JsonObject body, List<Integer> statuses) {
        int userId = integer(body, "userId");
        int currentPage = Math.max(0, integer(body, "currentPage"));
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == userId && (statuses == null || statuses.contains(order.last().orderStatus))) {
                mine.add(0, order);
            }
        }
        int from = Math.min(currentPage * PAGE_SIZE, mine.size());
        int to = Math.min(from + PAGE_SIZE, mine.size());
        List<Object> orderList = new ArrayList<>();
        for (Order order : mine.subList(from, to)) {
            orderList.add(json(order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", currentPage);
        data.put("nextPage", to < mine.size());
        data.put("pageCount", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("pageSize", PAGE_SIZE);
        data.put("orderList", orderList);
        return BackendServer.ok(data);
    }

    private static Map<String, Object> json(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("orderNo", order.orderNo);
        data.put("userId", order.userId);
        data.put("busiId", order.busiId);
        data.put("busiName", order.busiName);
        data.put("orderAddressId", order.orderAddressId);
        data.put("address", order.address);
        data.put("orderStatus", order.last().orderStatus);
        data.put("orderStatusId", order.last().orderStatusId);
        data.put("sumPrice", amount(order.sumPrice));
        data.put("serviceFee", amount(order.serviceFee));
        data.put("deliveryWay", order.deliveryWay);
        data.put("payWay", order.payWay);
        data.put("usePeople", order.usePeople);
        data.put("remark", order.remark);
        data.put("serviceAt", order.serviceAt);
        data.put("createAt", order.createAt);
        List<Object> items = new ArrayList<>();
        for (Item item : order.items) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderItemsId", item.orderItemsId);
            row.put("orderId", order.orderId);
            row.put("busiId", item.busiId);
            row.put("productId", item.productId);
            row.put("productName", item.productName);
            row.put("productImg", item.productImg);
            row.put("number", item.number);
            row.put("price", amount(item.price));
            row.put("discount", item.discount);
            row.put("sumPrice", item.sumPrice);
            row.put("createAt", order.createAt);
            items.add(row);
        }
        data.put("oiList", items);
        return data;
    }

    private Object history(BackendServer.Call call) {
        Order order = order(call.body);
        if (order == null) {
            return BackendServer.reply(0, "订单不存在", null);
        }
        List<Object> data = new ArrayList<>();
        for (Status status : order.history) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderStatusId", status.orderStatusId);
            row.put("orderId", order.orderId);
            row.put("orderStatus", status.orderStatus);
            row.put("busiId", order.busiId);
            row.put("userId", order.userId);
            row.put("createAt", status.createAt);
            data.add(row);
        }
        return BackendServer.ok(data);
    }

    private Object detail(BackendServer.Call call) {
        Order order = order(call.body);
        return order == null ? BackendServer.reply(0, "订单不存在", null) : BackendServer.ok(json(order));
    }

    /** Adds a status (1..15) to an order's history: the app sends 3 to cancel. Replies whether it was added. */
    private Object addStatus(BackendServer.Call call) {
        Order order = order(call.body);
        int orderStatus = integer(call.body, "orderStatus");
        if (order == null) {
            return BackendServer.reply(0, "订单不存在", false);
        }
        if (orderStatus < 1 || orderStatus > 15) {
            return BackendServer.reply(0, "订单状态有误", false);
        }
        addStatus(order, orderStatus);
        return BackendServer.ok(true);
    }
}
