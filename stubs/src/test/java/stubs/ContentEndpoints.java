/*
 * Part of the stand-in for the app's backend server (see BackendServer): the content endpoints, i.e. the company's
 * banners (queryAppCompanyInfo), its news paged (queryAppDynamicList) and the pages opened by id
 * (queryAppBannerById, queryAppDynamicById). The data comes from content.json beside this class; the banner and
 * news images it names are served by the backend at their paths.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ContentEndpoints {
    private ContentEndpoints() {
    }

    static void install(BackendServer b) {
        JsonObject content = new JsonParser().parse(new InputStreamReader(
                ContentEndpoints.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray banners = content.getAsJsonArray("banners");
        JsonArray news = content.getAsJsonArray("news");
        try {
            for (JsonElement e : banners) {
                String path = e.getAsJsonObject().get("imgPath").getAsString();
                b.files.put(path, MusicServer.png(path));
            }
            for (JsonElement e : news) {
                String path = e.getAsJsonObject().get("logo").getAsString();
                b.files.put(path, MusicServer.png(path));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.on("queryAppCompanyInfo", p -> {
            JsonObject info = new JsonObject();
            info.add("banner", withoutContent(banners));
            return BackendServer.with(BackendServer.ok("查询成功"), "companyInfo", info);
        });
        b.on("queryAppDynamicList", p -> {
            int size = number(p, "pageSize");
            int num = number(p, "pageNum");
            if (size < 1 || num < 1) {
                return BackendServer.fail("参数错误");
            }
            JsonArray all = withoutContent(news);
            JsonArray page = new JsonArray();
            for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
                page.add(all.get(i));
            }
            JsonObject answer = BackendServer.with(BackendServer.ok("查询成功"), "dynamicList", page);
            answer.addProperty("total", (all.size() + size - 1) / size);
            return answer;
        });
        b.page("queryAppBannerById", p -> page(banners, "bid", p.get("bid")));
        b.page("queryAppDynamicById", p -> page(news, "id", p.get("id")));
    }

    private static int number(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The items as lists show them: all but their page content. */
    private static JsonArray withoutContent(JsonArray items) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("content");
            list.add(item);
        }
        return list;
    }

    /** The page of the item whose idField equals id: its HTML under "content". */
    private static JsonObject page(JsonArray items, String idField, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return BackendServer.with(BackendServer.ok("查询成功"), "content", e.getAsJsonObject().get("content"));
            }
        }
        return BackendServer.fail("内容不存在");
    }
}
