/*
 * Loads option lists for profile fields from JSON asset files on first use and serves them as
 * IdNamePair lists through one shared instance. Most lists come from a kvs asset chosen by the
 * current user's gender. The first getter that finds its field null calls loadKvs, which fills
 * every such list in one pass. A second asset, the one for the other gender, feeds the alternate
 * lists. Area and like-type data are parsed once into JSONArrays, then walked by id with
 * findChildArray and turned into lists by parseList and fillPair, which give each entry its
 * position as index.
 */
package com.app.b;

import android.content.Context;

import com.app.AAHLApplication;
import com.app.util.ToastUtil;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileOptionCache {
	/**
	 * Each list here stays null until a getter triggers loadKvs (or loadAltKvs for the two Alt
	 * lists); after loading, every entry's index equals its position in the list.
	 */
	private List<IdNamePair> heights;
	private List<IdNamePair> works;
	private List<IdNamePair> ages;
	private List<IdNamePair> incomes;
	private List<IdNamePair> partnerIncomes;
	private List<IdNamePair> educations;
	private List<IdNamePair> partnerEducations;
	private List<IdNamePair> bloodTypes;
	private List<IdNamePair> bodyTypes;
	private List<IdNamePair> houses;
	private List<IdNamePair> longDistance;
	private List<IdNamePair> premaritalSex;
	private List<IdNamePair> parentsLiveWith;
	private List<IdNamePair> childStatus;
	private List<IdNamePair> sexPreferences;
	private List<IdNamePair> sexPreferencesAlt;
	private List<IdNamePair> marriageStatus;
	private List<IdNamePair> interests;
	private List<IdNamePair> characters;
	private List<IdNamePair> charactersAlt;
	private List<IdNamePair> constellations;

	/**
	 * Parsed once from likeType.txt and shared by getLikeTypes and getLikeTypeOptions, so the
	 * asset is read at most once per successful parse.
	 */
	private JSONArray likeTypesJson;

	/**
	 * Shared cache; cleared by reset, after which the next getInstance builds an empty cache and
	 * the assets are read again.
	 */
	private static ProfileOptionCache instance = null;

	/**
	 * Used only to read assets; both getInstance overloads pass the application object.
	 */
	private Context context;

	/**
	 * areas caches the top-level entries of areaJson, which holds the whole nested area tree from
	 * area.txt.
	 */
	private ArrayList<IdNamePair> areas;
	private JSONArray areaJson;
	private ArrayList<IdNamePair> likeTypes;

	private ProfileOptionCache(Context ctx) {
		context = ctx;
	}

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized ProfileOptionCache getInstance() {
		if (instance == null) {
			instance = new ProfileOptionCache(AAHLApplication.getInstance());
		}
		return instance;
	}

	/**
	 * The ctx argument is not used; the application object is passed to the constructor either
	 * way.
	 */
	public static synchronized ProfileOptionCache getInstance(
			Context ctx) {
		if (instance == null) {
			instance = new ProfileOptionCache(AAHLApplication.getInstance());
		}
		return instance;
	}

	/**
	 * Which kvs asset is read depends on the user's gender at load time, so a cache built for one
	 * gender keeps its lists until this runs.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Numbers entries by position, e.g. three pairs get indexes 0, 1, 2; a null list is skipped.
	 */
	private void setIndexes(List<IdNamePair> pairs) {
		if (pairs != null) {
			int len = pairs.size();
			for (int i = 0; i < len; i++) {
				IdNamePair p = pairs.get(i);
				p.setIndex(i);
			}
		}
	}

	/**
	 * A gender of 0, or no current user, selects kvs.txt; any other gender value selects kvs1.txt.
	 */
	private void loadKvs() {
		Gson gson = new Gson();
		String kvsStr = null;
		User user = AAHLApplication.getInstance().getCurrentUser();
		int gender = user != null ? user.getGender() : 0;
		if (gender == 0) {
			kvsStr = com.base.util.file.FileUtil.readAssetFile(context, "kvs.txt", false);
			if (Logger.DEBUG) {
				Logger.d("initKvs 男性用户kvs.txt");
			}
		} else {
			kvsStr = com.base.util.file.FileUtil.readAssetFile(context, "kvs1.txt", false);
			if (Logger.DEBUG) {
				Logger.d("initKvs 女性用户kvs1.txt");
			}
		}
		// If parsing throws partway, lists assigned before the failure keep their values and later
		// ones stay null, so their getters call loadKvs again on the next access.
		try {
			JSONObject kvsJo = new JSONObject(kvsStr);
			// The anonymous TypeToken subclass keeps the generic type List<IdNamePair> for Gson,
			// which List.class alone would lose.
			TypeToken<List<IdNamePair>> idNamePairListType = new TypeToken<List<IdNamePair>>() {
			};
			// Each array is turned back into a JSON string because Gson parses from text here, not
			// from an org.json object.
			heights = gson.fromJson(kvsJo.optJSONArray("height")
					.toString(), idNamePairListType.getType());
			setIndexes(heights);

			works = gson.fromJson(kvsJo.optJSONArray("work")
					.toString(), idNamePairListType.getType());
			setIndexes(works);

			ages = gson.fromJson(kvsJo.optJSONArray("age")
					.toString(), idNamePairListType.getType());
			setIndexes(ages);

			incomes = gson.fromJson(kvsJo.optJSONArray("shouru")
					.toString(), idNamePairListType.getType());
			setIndexes(incomes);

			partnerIncomes = gson.fromJson(
					kvsJo.optJSONArray("zhengyou_shouru").toString(),
					idNamePairListType.getType());
			setIndexes(partnerIncomes);

			educations = gson.fromJson(kvsJo.optJSONArray("xueli")
					.toString(), idNamePairListType.getType());
			setIndexes(educations);

			partnerEducations = gson.fromJson(kvsJo
					.optJSONArray("zhengyou_xueli").toString(),
					idNamePairListType.getType());
			setIndexes(partnerEducations);

			bloodTypes = gson.fromJson(kvsJo.optJSONArray("xuexing")
					.toString(), idNamePairListType.getType());
			setIndexes(bloodTypes);

			bodyTypes = gson
					.fromJson(kvsJo.optJSONArray("meilibuwei").toString(),
							idNamePairListType.getType());
			setIndexes(bodyTypes);

			houses = gson.fromJson(kvsJo.optJSONArray("house")
					.toString(), idNamePairListType.getType());
			setIndexes(houses);

			longDistance = gson.fromJson(kvsJo.optJSONArray("yidilian")
					.toString(), idNamePairListType.getType());
			setIndexes(longDistance);

			premaritalSex = gson.fromJson(kvsJo
					.optJSONArray("premaritalSex").toString(),
					idNamePairListType.getType());
			setIndexes(premaritalSex);

			parentsLiveWith = gson.fromJson(kvsJo
					.optJSONArray("parentsLiveWith").toString(),
					idNamePairListType.getType());
			setIndexes(parentsLiveWith);

			childStatus = gson.fromJson(kvsJo.optJSONArray("childStatus")
					.toString(), idNamePairListType.getType());
			setIndexes(childStatus);

			sexPreferences = gson.fromJson(kvsJo
					.optJSONArray("like_sex").toString(), idNamePairListType.getType());
			setIndexes(sexPreferences);

			constellations = gson.fromJson(kvsJo
					.optJSONArray("constellations").toString(),
					idNamePairListType.getType());
			setIndexes(constellations);

			marriageStatus = gson.fromJson(kvsJo.optJSONArray("hunyin")
					.toString(), idNamePairListType.getType());
			setIndexes(marriageStatus);

			interests = gson.fromJson(kvsJo.optJSONArray("interset")
					.toString(), idNamePairListType.getType());
			setIndexes(interests);

			characters = gson.fromJson(kvsJo
					.optJSONArray("character").toString(), idNamePairListType.getType());
			setIndexes(characters);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 从另一性别的kvs文件加载like_sex和character
	private void loadAltKvs() {
		// Gender mapping is the mirror of loadKvs: gender 0 or no user reads kvs1.txt, anything
		// else reads kvs.txt.
		Gson gson = new Gson();
		String kvsStr = null;
		User user = AAHLApplication.getInstance().getCurrentUser();
		int gender = user != null ? user.getGender() : 0;
		if (gender == 0) {
			kvsStr = com.base.util.file.FileUtil.readAssetFile(context, "kvs1.txt", false);
		} else {
			kvsStr = com.base.util.file.FileUtil.readAssetFile(context, "kvs.txt", false);
		}
		try {
			JSONObject kvsJo = new JSONObject(kvsStr);
			TypeToken<List<IdNamePair>> idNamePairListType = new TypeToken<List<IdNamePair>>() {
			};
			sexPreferencesAlt = gson
					.fromJson(kvsJo.optJSONArray("like_sex")
							.toString(), idNamePairListType.getType());
			setIndexes(sexPreferencesAlt);

			charactersAlt = gson.fromJson(kvsJo
					.optJSONArray("character").toString(),
					idNamePairListType.getType());
			setIndexes(charactersAlt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast works because Gson builds an ArrayList for a List target type; the same holds for
	 * every getter below that casts a loaded list.
	 */
	public ArrayList<IdNamePair> getHeights() {
		if (heights == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) heights;
	}
	
	/**
	 * Ids "1" to "6" pick base heights 156, 162, 167, 172, 177, 182 plus a random offset, e.g. "3"
	 * with randomInt returning 2 gives "169"; any other id returns "172"; id must not be null,
	 * since equals is called on it.
	 */
	public String getHeightRange(String id){
		String height = "172";//默认
		
		if(id.equals("1")){
			height = randomizedHeight(156);
		}else if(id.equals("2")){
			height = randomizedHeight(162);
		}else if(id.equals("3")){
			height = randomizedHeight(167);
		}else if(id.equals("4")){
			height = randomizedHeight(172);
		}else if(id.equals("5")){
			height = randomizedHeight(177);
		}else if(id.equals("6")){
			height = randomizedHeight(182);
		}
		
		return height;
	}
	
	private String randomizedHeight(int baseHeight) {
		// String concatenation turns the int sum into text.
		return "" + (ToastUtil.randomInt(1, 3) + baseHeight);
	}

	/**
	 * Only the works field is checked, but a successful loadKvs fills all lists at once, so later
	 * getters do not reload.
	 */
	public ArrayList<IdNamePair> getWorks() {
		if (works == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) works;
	}

	public ArrayList<IdNamePair> getIncomes() {
		if (incomes == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) incomes;
	}

	public ArrayList<IdNamePair> getEducations() {
		if (educations == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) educations;
	}

	public ArrayList<IdNamePair> getBloodTypes() {
		if (bloodTypes == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) bloodTypes;
	}

	public ArrayList<IdNamePair> getBodyTypes() {
		if (bodyTypes == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) bodyTypes;
	}

	public ArrayList<IdNamePair> getHouses() {
		if (houses == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) houses;
	}

	public ArrayList<IdNamePair> getLongDistance() {
		if (longDistance == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) longDistance;
	}

	public ArrayList<IdNamePair> getPremaritalSex() {
		if (premaritalSex == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) premaritalSex;
	}

	public ArrayList<IdNamePair> getParentsLiveWith() {
		if (parentsLiveWith == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) parentsLiveWith;
	}

	public ArrayList<IdNamePair> getChildStatus() {
		if (childStatus == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) childStatus;
	}

	public ArrayList<IdNamePair> getSexPreferences() {
		if (sexPreferences == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) sexPreferences;
	}

	public ArrayList<IdNamePair> getMarriageStatus() {
		if (marriageStatus == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) marriageStatus;
	}

	public ArrayList<IdNamePair> getConstellations() {
		if (constellations == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) constellations;
	}

	public ArrayList<IdNamePair> getInterests() {
		if (interests == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) interests;
	}

	public ArrayList<IdNamePair> getCharacters() {
		if (characters == null) {
			loadKvs();
		}
		return (ArrayList<IdNamePair>) characters;
	}

	/**
	 * The only getter that uses loadAltKvs.
	 */
	public ArrayList<IdNamePair> getCharactersAlt() {
		if (charactersAlt == null) {
			loadAltKvs();
		}
		return (ArrayList<IdNamePair>) charactersAlt;
	}

	/**
	 * Returns the name of the first pair with a matching id; a null list, empty id or no match all
	 * give "".
	 */
	private String getNameById(List<IdNamePair> list, String id) {
		if (list == null || StringUtils.isEmpty(id)) {
			return "";
		}
		for (IdNamePair p : list) {
			if (p.getId().equals(id)) {
				return p.getName();
			}
		}
		return "";
	}

	/**
	 * Only String ids are looked up; any other type, such as an Integer, gives "" without
	 * searching.
	 */
	public String getNameOf(List<IdNamePair> list, Object id) {
		if (id instanceof String) {
			return getNameById(list, (String) id);
		} else {
			return "";
		}
	}

	/**
	 * Unlike getNameById this returns null when nothing matches, yet "" for a null list, so
	 * callers must handle both.
	 */
	public String findNameById(List<IdNamePair> pairs, String id) {
		if (pairs == null) {
			return "";
		}
		for (IdNamePair p : pairs) {
			if (p.getId().equals(id)) {
				return p.getName();
			}
		}
		return null;
	}

	/**
	 * Parses only while areaJson is null; a parse failure leaves it null, so the next call tries
	 * again.
	 */
	private void loadAreaJson() {
		if (areaJson == null) {
			String areaJsonStr = com.base.util.file.FileUtil.readAssetFile(context,
		 					"area.txt", false);
			try {
				areaJson = new JSONArray(areaJsonStr);
			} catch (JSONException e) {
		 		e.printStackTrace();
			}
		}
	}

	/**
	 * The empty list is assigned before parsing, so if parsing fails that empty list is cached and
	 * never rebuilt until reset.
	 */
	public ArrayList<IdNamePair> getAreas() {
		if (areas == null) {
			loadAreaJson();
			areas = new ArrayList<IdNamePair>();
			try {
				if (areaJson != null) {
					areas = parseList(areaJson, IdNamePair.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return areas;
	}

	/**
	 * Not cached: each call walks the area tree and builds a new list; an unknown or empty provId
	 * gives an empty list.
	 */
	public ArrayList<IdNamePair> getCities(String provId) {
		loadAreaJson();
		ArrayList<IdNamePair> cities = new ArrayList<IdNamePair>();
		try {
			JSONArray items = findChildArray(areaJson, provId, "cityList");
			if (items != null) {
				cities = parseList(items, IdNamePair.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return cities;
	}

	/**
	 * Walks two levels, province then city; a miss at either level gives an empty list.
	 */
	public ArrayList<IdNamePair> getDistricts(String provId, String cityId) {
		loadAreaJson();
		ArrayList<IdNamePair> districts = new ArrayList<IdNamePair>();
		try {
			JSONArray items = findChildArray(areaJson, provId, "cityList");
			if (items != null) {
				items = findChildArray(items, cityId, "areaList");
				if (items != null) {
					districts = parseList(items, IdNamePair.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return districts;
	}

	/**
	 * clz must be IdNamePair or a subclass with a no-argument constructor, since each new object
	 * is cast and filled by fillPair; index i becomes the entry's index.
	 */
	private <T> ArrayList<T> parseList(JSONArray items, Class<T> clz)
			throws IllegalAccessException, InstantiationException,
			JSONException {
		int len = items.length();
		ArrayList<T> list = new ArrayList<T>();
		T pair = null;
		for (int i = 0; i < len; i++) {
			JSONObject item = items.optJSONObject(i);
			pair = clz.newInstance();
			fillPair((IdNamePair) pair, item, i);
			list.add(pair);
		}
		return list;
	}

	/**
	 * Returns the childTag array of the first entry whose id equals parentId, or null when
	 * parentId is empty or nothing matches; an entry without id or childTag throws JSONException,
	 * which every caller catches and answers with an empty list.
	 */
	private JSONArray findChildArray(JSONArray parent, String parentId,
			String childTag) throws JSONException {
		JSONArray child = null;
		if (parent != null) {
			int len = parent.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = parent.optJSONObject(i);
				if (!StringUtils.isEmpty(parentId)) {
					if (parentId.equals(item.getString("id"))) {
						child = item.getJSONArray(childTag);
						break;
					}
				}
			}
		}
		return child;
	}

	/**
	 * getString throws JSONException if id or name is missing, which aborts the whole parseList
	 * call.
	 */
	private void fillPair(IdNamePair pair, JSONObject item, int index)
			throws JSONException {
		pair.setId(item.getString("id"));
		pair.setName(item.getString("name"));
		pair.setIndex(index);
	}

	/**
	 * Same once-only pattern as loadAreaJson: a failed parse leaves the field null and is retried
	 * on the next call.
	 */
	private void loadLikeTypeJson() {
		if (likeTypesJson == null) {
			String likeTypeJsonStr = com.base.util.file.FileUtil.readAssetFile(context,
					"likeType.txt", false);
			try {
				likeTypesJson = new JSONArray(likeTypeJsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<IdNamePair> getLikeTypes() {
		if (likeTypes == null) {
			loadLikeTypeJson();
			likeTypes = new ArrayList<IdNamePair>();
			try {
				if (likeTypesJson != null) {
					likeTypes = parseList(likeTypesJson, IdNamePair.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return likeTypes;
	}

	/**
	 * The int id is turned into text to match the string ids in the JSON, e.g. 3 is looked up as
	 * "3"; results are not cached.
	 */
	public ArrayList<IdNamePair> getLikeTypeOptions(int likeTypeId) {
		loadLikeTypeJson();
		ArrayList<IdNamePair> options = new ArrayList<IdNamePair>();
		try {
			JSONArray items = findChildArray(likeTypesJson, String.valueOf(likeTypeId),
					"options");
			if (items != null) {
				options = parseList(items, IdNamePair.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return options;
	}
}
