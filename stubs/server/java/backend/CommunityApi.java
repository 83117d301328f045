/*
 * Part of the backend stand-in (see BackendServer): industries, merchants, their categories and goods, and delivery addresses.
 *
 * Industries, merchants, categories and goods come from the seed ("industries", "merchants", "categories", "goods");
 * picture names there are files of images/ and go out as URLs of this server. A merchant belongs to one industry;
 * asking for an industry gives its merchants and those of the industries under it. Addresses are kept per community
 * user, oldest first (the first one is the checkout default), as the one text the app joins from its fields.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommunityApi {

    static class Address {
        int orderAddressId;
        int userId;
        String address;
    }

    private final BackendServer server;
    private final List<JsonObject> industries = new ArrayList<>();
    private final List<JsonObject> merchants = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> goods = new ArrayList<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private int nextAddressId = 1;

    CommunityApi(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.seed.getAsJsonArray("industries")) {
            industries.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.seed.getAsJsonArray("merchants")) {
            merchants.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.seed.getAsJsonArray("categories")) {
            categories.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.seed.getAsJsonArray("goods")) {
            goods.add(e.getAsJsonObject());
        }
        server.route("/industry/IndustryList", this::industryList);
        server.route("/busi/searchInIndustry", this::merchantsOfIndustry);
        server.route("/busi/search", this::merchant);
        server.route("/busicategory/searchByBusiCategory", this::catalogue);
        server.route("/goods/selectOneDesc", this::product);
        server.route("/goods/searchInBusi", this::searchInMerchant);
        server.route("/goods/searchAllInfo", this::searchAll);
        server.route("/orderaddress/selectAll", this::addressList);
        server.route("/orderaddress/oper", this::saveAddress);
        server.route("/orderaddress/delete", this::deleteAddress);
    }

    private static int number(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return body.get(key).getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private String image(String name) {
        return server.url() + "/images/" + name;
    }

    private JsonObject merchantById(int busiId) {
        for (JsonObject merchant : merchants) {
            if (merchant.get("busiId").getAsInt() == busiId) {
                return merchant;
            }
        }
        return null;
    }

    private JsonObject categoryById(int categoryId) {
        for (JsonObject category : categories) {
            if (category.get("categoryId").getAsInt() == categoryId) {
                return category;
            }
        }
        return null;
    }

    private List<JsonObject> goodsOf(int busiId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : goods) {
            if (product.get("busiId").getAsInt() == busiId) {
                list.add(product);
            }
        }
        return list;
    }

    /** The lowest price of a merchant's goods: what the price sorts compare. */
    private double startingPrice(JsonObject merchant) {
        double lowest = Double.MAX_VALUE;
        for (JsonObject product : goodsOf(merchant.get("busiId").getAsInt())) {
            lowest = Math.min(lowest, product.get("productPrices").getAsDouble());
        }
        return lowest;
    }

    /** A merchant as the app reads it: seed fields, with its picture as a URL and its phone under both names. */
    private Map<String, Object> merchantJson(JsonObject merchant) {
        Map<String, Object> data = new LinkedHashMap<>();
        int busiId = merchant.get("busiId").getAsInt();
        data.put("busiId", busiId);
        data.put("busiName", merchant.get("busiName").getAsString());
        data.put("busiDetail", merchant.get("busiDetail").getAsString());
        data.put("busiImg", image(merchant.get("busiImg").getAsString()));
        data.put("telphone", merchant.get("busiTel").getAsString());
        data.put("busiTel", merchant.get("busiTel").getAsString());
        data.put("address", merchant.get("address").getAsString());
        data.put("openAt", merchant.get("openAt").getAsString());
        data.put("leaderName", merchant.get("leaderName").getAsString());
        data.put("createAt", merchant.get("createAt").getAsLong());
        data.put("activeAt", merchant.get("createAt").getAsLong());
        data.put("enable", true);
        data.put("openStatus", 1);
        data.put("status", 1);
        return data;
    }

    private Map<String, Object> productJson(JsonObject product) {
        Map<String, Object> data = new LinkedHashMap<>();
        int productId = product.get("productId").getAsInt();
        int busiId = product.get("busiId").getAsInt();
        JsonObject category = categoryById(product.get("categoryId").getAsInt());
        data.put("productId", productId);
        data.put("productName", product.get("productName").getAsString());
        data.put("productDesc", product.get("productDesc").getAsString());
        data.put("productPrices", product.get("productPrices").getAsDouble());
        data.put("productStocks", product.get("productStocks").getAsInt());
        data.put("busiId", busiId);
        data.put("busiName", merchantById(busiId).get("busiName").getAsString());
        data.put("categoryId", category.get("categoryId").getAsInt());
        data.put("categoryName", category.get("categoryName").getAsString());
        data.put("sort", category.get("sort").getAsInt());
        data.put("enable", true);
        List<Map<String, Object>> imgList = new ArrayList<>();
        int imgId = productId * 10;
        for (JsonElement name : product.getAsJsonArray("imgs")) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("imgId", ++imgId);
            img.put("imgPath", image(name.getAsString()));
            img.put("imgType", 1);
            img.put("productId", productId);
            img.put("busiId", busiId);
            imgList.add(img);
        }
        data.put("imgList", imgList);
        return data;
    }

    private Object industryList(BackendServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject industry : industries) {
            Map<String, Object> data = new LinkedHashMap<>();
            int industryId = industry.get("industryId").getAsInt();
            data.put("industryId", industryId);
            data.put("industryName", industry.get("industryName").getAsString());
            data.put("parentId", industry.get("parentId").getAsInt());
            data.put("enable", true);
            data.put("busiCount", merchantsIn(industryId).size());
            list.add(data);
        }
        return BackendServer.ok(list);
    }

    /** The merchants of an industry and of the industries directly under it. */
    private List<JsonObject> merchantsIn(int industryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject merchant : merchants) {
            int own = merchant.get("industryId").getAsInt();
            if (own == industryId) {
                list.add(merchant);
                continue;
            }
            for (JsonObject industry : industries) {
                if (industry.get("industryId").getAsInt() == own && industry.get("parentId").getAsInt() == industryId) {
                    list.add(merchant);
                }
            }
        }
        return list;
    }

    /**
     * flag is the row of the sort list: 0 as listed, 1 newest first, 2 oldest first, 3 / 4 highest / lowest starting
     * price first, 5 / 6 best / least selling first.
     */
    private Object merchantsOfIndustry(BackendServer.Call call) {
        List<JsonObject> list = merchantsIn(number(call.body, "industryId"));
        String flag = text(call.body, "flag");
        Comparator<JsonObject> order = null;
        if ("1".equals(flag) || "2".equals(flag)) {
            order = Comparator.comparingLong(m -> m.get("createAt").getAsLong());
        } else if ("3".equals(flag) || "4".equals(flag)) {
            order = Comparator.comparingDouble(this::startingPrice);
        } else if ("5".equals(flag) || "6".equals(flag)) {
            order = Comparator.comparingInt(m -> m.get("sales").getAsInt());
        }
        if (order != null) {
            list.sort("1".equals(flag) || "3".equals(flag) || "5".equals(flag) ? order.reversed() : order);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject merchant : list) {
            data.add(merchantJson(merchant));
        }
        return BackendServer.ok(data);
    }

    private Object merchant(BackendServer.Call call) {
        JsonObject merchant = merchantById(number(call.body, "busiId"));
        if (merchant == null) {
            return BackendServer.reply(0, "商家不存在", null);
        }
        Map<String, Object> data = merchantJson(merchant);
        List<Map<String, Object>> biList = new ArrayList<>();
        Map<String, Object> industry = new LinkedHashMap<>();
        industry.put("busiIndustryId", merchant.get("busiId").getAsInt());
        industry.put("busiId", merchant.get("busiId").getAsInt());
        industry.put("industryId", merchant.get("industryId").getAsInt());
        industry.put("enable", true);
        biList.add(industry);
        data.put("biList", biList);
        return BackendServer.ok(data);
    }

    /** A merchant's categories in their order, each with its goods. */
    private Object catalogue(BackendServer.Call call) {
        int busiId = number(call.body, "busiId");
        if (merchantById(busiId) == null) {
            return BackendServer.reply(0, "商家不存在", null);
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject category : categories) {
            if (category.get("busiId").getAsInt() == busiId) {
                own.add(category);
            }
        }
        own.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject category : own) {
            Map<String, Object> data = new LinkedHashMap<>();
            int categoryId = category.get("categoryId").getAsInt();
            data.put("busiCategoryId", categoryId);
            data.put("categoryId", categoryId);
            data.put("busiId", busiId);
            data.put("categoryName", category.get("categoryName").getAsString());
            List<Map<String, Object>> proList = new ArrayList<>();
            for (JsonObject product : goodsOf(busiId)) {
                if (product.get("categoryId").getAsInt() == categoryId) {
                    proList.add(productJson(product));
                }
            }
            data.put("proList", proList);
            list.add(data);
        }
        return BackendServer.ok(list);
    }

    private Object product(BackendServer.Call call) {
        int productId = number(call.body, "productId");
        for (JsonObject product : goods) {
            if (product.get("productId").getAsInt() == productId) {
                return BackendServer.ok(productJson(product));
            }
        }
        return BackendServer.reply(0, "商品不存在", null);
    }

    private Object search(List<JsonObject> among, String productName) {
        String wanted = productName == null ? "" : productName;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject product : among) {
            if (product.get("productName").getAsString().contains(wanted)) {
                list.add(productJson(product));
            }
        }
        return BackendServer.ok(list);
    }

    private Object searchInMerchant(BackendServer.Call call) {
        return search(goodsOf(number(call.body, "busiId")), text(call.body, "productName"));
    }

    private Object searchAll(BackendServer.Call call) {
        return search(goods, text(call.body, "productName"));
    }

    private static Map<String, Object> addressJson(Address address) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderAddressId", address.orderAddressId);
        data.put("userId", address.userId);
        data.put("address", address.address);
        return data;
    }

    private Object addressList(BackendServer.Call call) {
        int userId = number(call.body, "userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address address : addresses.values()) {
            if (address.userId == userId) {
                list.add(addressJson(address));
            }
        }
        return BackendServer.ok(list);
    }

    /** Adds an address, or changes the one orderAddressId names. Replies its id. */
    private Object saveAddress(BackendServer.Call call) {
        String text = text(call.body, "address");
        int userId = number(call.body, "userId");
        if (text == null || text.isEmpty() || userId <= 0) {
            return BackendServer.reply(0, "地址或用户不能为空", null);
        }
        Address address;
        if (call.body.has("orderAddressId")) {
            address = addresses.get(number(call.body, "orderAddressId"));
            if (address == null || address.userId != userId) {
                return BackendServer.reply(0, "地址不存在", null);
            }
        } else {
            address = new Address();
            address.orderAddressId = nextAddressId++;
            address.userId = userId;
            addresses.put(address.orderAddressId, address);
        }
        address.address = text;
        return BackendServer.ok(address.orderAddressId);
    }

    private Object deleteAddress(BackendServer.Call call) {
        Address address = addresses.remove(number(call.body, "orderAddressId"));
        if (address == null) {
            return BackendServer.reply(0, "地址不存在", null);
        }
        return BackendServer.ok(address.orderAddressId);
    }
}
