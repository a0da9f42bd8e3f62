// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** baseInfoApi: the catalogue (categories, brands, sizes, qualities, express, carousel) and feedback. */
public class BaseInfoApi {

	public static void register(Routes r) {
		r.api("baseInfoApi/getMainCategoryList", BaseInfoApi::getMainCategoryList);
		r.api("baseInfoApi/getCategoryList", q -> q.store.list("categories"));
		r.api("baseInfoApi/getBrandList", q -> q.store.list("brands"));
		r.api("baseInfoApi/getSizeListByCateId", BaseInfoApi::getSizeListByCateId);
		r.api("baseInfoApi/getQualityList", q -> q.store.list("qualities"));
		r.api("baseInfoApi/getExpressList", q -> q.store.list("express"));
		r.api("baseInfoApi/getCarouselList", BaseInfoApi::getCarouselList);
		r.api("baseInfoApi/saveFeedback", BaseInfoApi::saveFeedback);
	}

	/** MainExtBean: the main categories, the special subjects on show, the home banner */
	static Object getMainCategoryList(Req q) {
		List<JSONObject> subjects = new ArrayList<JSONObject>();
		for (Object o : q.store.list("specialSubjects")) {
			JSONObject s = (JSONObject) o;
			if ("1".equals(s.getString("is_enabled"))) {
				Goods.entries(s);
				subjects.add(s);
			}
		}
		subjects.sort(Comparator.comparingInt(s -> s.getIntValue("sort_number")));
		JSONObject o = new JSONObject(true);
		o.put("mainCategory", q.store.list("categories"));
		o.put("specialSubjectList", subjects);
		o.put("adPlaces", q.store.list("adPlaces"));
		return o;
	}

	/** a category by id, main or sub, or null */
	public static JSONObject category(Store store, String cateId) {
		for (Object o : store.list("categories")) {
			JSONObject c = (JSONObject) o;
			if (c.getString("cate_id").equals(cateId)) {
				return c;
			}
			JSONArray children = c.getJSONArray("children");
			for (int i = 0; children != null && i < children.size(); i++) {
				if (children.getJSONObject(i).getString("cate_id").equals(cateId)) {
					return children.getJSONObject(i);
				}
			}
		}
		return null;
	}

	/** the sizes of the category's size group (none for a category without sizes) */
	static Object getSizeListByCateId(Req q) {
		JSONObject c = category(q.store, q.need("cate_id", "请选择分类"));
		if (c == null) {
			throw new Fail("分类不存在");
		}
		JSONObject groups = q.store.catalogue.getJSONObject("sizeGroups");
		JSONArray sizes = groups.getJSONArray(c.getString("size_id"));
		return sizes == null ? new JSONArray() : sizes;
	}

	/** the carousel entries on show (status 1), by their number */
	static Object getCarouselList(Req q) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : q.store.list("carousel")) {
			JSONObject c = (JSONObject) o;
			if ("1".equals(c.getString("status"))) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparingInt(c -> c.getIntValue("car_no")));
		return list;
	}

	static Object saveFeedback(Req q) {
		String suggest = q.param("suggest", "").trim();
		if (suggest.isEmpty()) {
			throw new Fail("请输入反馈内容");
		}
		JSONObject m = q.memberOrNull();
		JSONObject f = new JSONObject(true);
		f.put("member_id", m == null ? "" : m.getString("member_id"));
		f.put("suggest", suggest);
		f.put("create_at", Store.now());
		q.store.feedback.add(f);
		System.out.println("[feedback] " + f.getString("member_id") + ": " + suggest);
		return null;
	}
}
