/*
 * Parses a JSON ad response into the parser instance itself, which as an ExpirableList holds the
 * status code, message, cache lifetime and the ad list. parse clears any ads held before, then
 * walks data.ads and builds one AdInfo per entry, with its click and impression tracking URLs and
 * its nested resources and their items. Any JSONException discards the whole result, and the
 * caller gets null instead of a partial list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheParser extends ExpirableList<AdInfo>
{
	/**
	 * Returns this same object rather than a new list, so every caller sharing the parser sees
	 * each parse overwrite code, message, maxAgeSeconds and items; fetchTime is not touched here.
	 */
	public final ExpirableList<AdInfo> parse(String jsonAds)
	{
		ExpirableList<AdInfo> adCacheList;
		JSONObject jsonCacheObject;
		List<AdInfo> adInfoList;
		AdInfo adInfo;
		Object _obj;
		JSONObject adObj;
		int i, j, _int;
		List<AdResource.AdResourceItem> itemList;
		adCacheList = this;
		JSONArray jsonClickUrlArray;
		JSONArray jsonImpUrlArray;
		JSONArray jsonResourceArray;
		List<String> clickList;
		List<String> impList;
		List<AdResource> resourceList;
		AdResource resource;
		JSONArray itemsArray;
		JSONObject itemObject;
		AdResource.AdResourceItem item;
		String _str;
		try 
		{
			jsonCacheObject = new JSONObject(jsonAds);
			// Missing fields fall back to code -1 and an empty message.
			adCacheList.code = JsonUtils.optInt(jsonCacheObject, "code", -1);
			adCacheList.message = JsonUtils.optString(jsonCacheObject, "message", "");
			_obj = JsonUtils.optJSONObject(jsonCacheObject, "data");
			// The expireTime is taken as seconds, defaulting to 3600, and isExpired multiplies it
			// by 1000 as maxAgeSeconds.
			adCacheList.maxAgeSeconds = JsonUtils.optLong((JSONObject)_obj, "expireTime", 3600L);
			_obj = JsonUtils.optJSONArray((JSONObject)_obj, "ads");
			// The list is cleared before the null check, so a response without an ads array leaves
			// an empty list rather than the previous ads.
			adCacheList.items.clear();
			if(_obj == null) 
			{
				return adCacheList;
			}
			_int = 0;
			while(_int < ((JSONArray)_obj).length()) 
			{
				adInfo = new AdInfo();
				// getJSONObject throws when an entry is not an object, which lands in the catch
				// and drops the whole response.
				adObj = ((JSONArray)_obj).getJSONObject(_int);
				adInfo.adId = JsonUtils.optString(adObj, "adId", "");
				adInfo.app = JsonUtils.optString(adObj, "app", "");
				adInfo.clickUrl = JsonUtils.optString(adObj, "clickUrl", "");
				adInfo.contentType = JsonUtils.optString(adObj, "contentType", "");
				adInfo.ecpm = JsonUtils.optString(adObj, "ecpm", "");
				adInfo.expireTime = JsonUtils.optLong(adObj, "expireTime", 3600L);
				adInfo.offerer = JsonUtils.optString(adObj, "offerer", "");
				adInfo.sourceType = JsonUtils.optString(adObj, "sourceType", "");
				adInfo.tags = JsonUtils.optString(adObj, "tags", "");
				adInfo.origin = JsonUtils.optString(adObj, "origin", "");
				adInfo.branding = JsonUtils.optString(adObj, "branding", "");
				adInfo.pricingModel = JsonUtils.optString(adObj, "pricingModel", "");
				adInfo.bid = JsonUtils.optString(adObj, "bid", "");
				adInfo.downloadUrl = JsonUtils.optString(adObj, "downloadUrl", "");
				jsonClickUrlArray = JsonUtils.optJSONArray(adObj, "clickTracking");
				if(jsonClickUrlArray != null)
				{
					clickList = new ArrayList<String>();
					i = 0;
					while(true)
					{
						if(i >= jsonClickUrlArray.length()) {
							break;
						}
						_str = jsonClickUrlArray.getString(i).trim();
						// Keeps only the text after the first "=": " a?u=b=c " trims to "a?u=b=c"
						// and yields "b=c". With no "=", indexOf is -1 and the whole trimmed
						// string is kept. Empty entries are kept here as empty strings, unlike in
						// the impression loop.
						clickList.add(_str.substring(_str.indexOf("=") + 1));
						++i;
					}
					adInfo.clickTrackingUrls = clickList;
				}
			
				jsonImpUrlArray = JsonUtils.optJSONArray(adObj, "impressionTacking");
				if(jsonImpUrlArray != null) {
					impList = new ArrayList<String>();
					j = 0;
					while(true) {
						if(j >= jsonImpUrlArray.length()) {
							break;
						}
						_str = jsonImpUrlArray.getString(j).trim();
						// Blank impression entries are skipped rather than stored.
						if(!TextUtils.isEmpty(_str)) {
							impList.add(_str.substring(_str.indexOf("=") + 1));
						}

						++j;
					}

					adInfo.impressionTrackingUrls = impList;
				}
				
				jsonResourceArray = JsonUtils.optJSONArray(adObj, "resources");
				if(jsonResourceArray != null) {
					resourceList = new ArrayList<AdResource>();
					j = 0;
					while(true) 
					{
						if(j >= jsonResourceArray.length()) {
							break;
						}
						_obj = jsonResourceArray.getJSONObject(j);
						resource = new AdResource();
						resource.cta = JsonUtils.optString((JSONObject)_obj, "cta", "");
						resource.desc = JsonUtils.optString((JSONObject)_obj, "desc", "");
						resource.duration = JsonUtils.optInt((JSONObject)_obj, "duration", 0);
						resource.icon = JsonUtils.optString((JSONObject)_obj, "icon", "");
						resource.id = JsonUtils.optString((JSONObject)_obj, "id", "");
						resource.label = JsonUtils.optString((JSONObject)_obj, "label", "");

						itemsArray = JsonUtils.optJSONArray((JSONObject)_obj, "items");
						if(itemsArray != null) {
							itemList = new ArrayList<AdResource.AdResourceItem>();
							i = 0;
							while(true) {
								if(i >= itemsArray.length()) {
									break;
								}
								itemObject = itemsArray.getJSONObject(i);
								item = new AdResource.AdResourceItem();
								item.content = JsonUtils.optString(itemObject, "content", "");
								item.type = JsonUtils.optInt(itemObject, "type", 0);
								itemList.add(item);
								++i;
							}
							resource.items = itemList;
						}

					    // A resource without an items array keeps its items field null.
					    resourceList.add(resource);
						++j;
					}

					// An empty resources array still counts, so that ad is kept with an empty
					// list.
					adInfo.resources = resourceList;

					// only ads that carry resources are kept
					adInfoList = adCacheList.items;
					adInfoList.add(adInfo);
				}
				
				++_int;
			}
			
			
			
		} 
		catch(JSONException jsonException) 
		{
			// Ads already added stay in items, but the caller only sees null.
			adCacheList = null;
		}
		return adCacheList;
	}
}
