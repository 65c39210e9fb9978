/*
 * Builds the guide card to show for an ad id from the stored base card. Priority-3 cards get a
 * copy whose subtitle, position and url come from the holder. Other cards are looked up in the
 * holder's JSON card list by matching id to the card type, and a card is built from that entry
 * once its icons are ready. Without a JSON list, the base card is returned only if the icons it
 * names are cached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdItemBuilder {
    public static GuideCardManager.GuideCard buildAdItem(Context context, int adId) {
        if (context == null) return null;
        GuideCardManager.GuideCard baseCard = GuideCardStore.getCard(adId);
        // A missing card, a missing holder or a disabled holder yields null, so callers must
        // handle having no card.
        if (baseCard == null || baseCard.holder == null || !baseCard.holder.isEnabled()) return null;
        if (baseCard.priority == 3) {
            GuideCardManager.GuideCard card = null;
            String adButtonText = baseCard.holder.getName();
            String adPosition = baseCard.holder.getPosition();
            String adClickUrl = baseCard.holder.getJumpUrl();
            GuideCardManager.GuideCard adCard = new GuideCardManager.GuideCard();
            adCard.type = baseCard.type;
            // An empty holder name keeps the base subtitle, and the holder's position is used only
            // when GuideCardManager accepts it as valid.
            adCard.subtitle = TextUtils.isEmpty(adButtonText) ? baseCard.subtitle : adButtonText;
            adCard.position = GuideCardManager.isValidPosition(adPosition) ? baseCard.holder.getPosition() : baseCard.position;
            adCard.url = adClickUrl;
            adCard.priority = baseCard.priority;
            adCard.holder = baseCard.holder;
            adCard.payload = baseCard.holder.getPayload();
            card = adCard;
            if (card == null) {
                card = baseCard;
            }
            return card;
        }
        // The holder's cards JSON is an array of objects with the keys id, icon, bigicon, name,
        // title, subtitle, position and jumpurl.
        String players = baseCard.holder.getCardsJson();
        if (!TextUtils.isEmpty(players)) {
            try {
                JSONArray jsonArray = new JSONArray(players);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            int type = jsonObject.optInt("id", 0);
                            // Only the first entry whose id equals the base card type counts. If
                            // its icons are not ready, null is returned and later entries are not
                            // checked.
                            if (type == baseCard.type) {
                                String icon = jsonObject.optString("icon", "");
                                String bigIcon = jsonObject.optString("bigicon", "");
                                // Both icons, when given, must be in state 2 before the card is built
                                if (TextUtils.isEmpty(icon) || IconCache.getState(context, icon, 0) == 2) {
                                    if (TextUtils.isEmpty(bigIcon) || IconCache.getState(context, bigIcon, 0) == 2) {
                                        GuideCardManager.GuideCard card2 = new GuideCardManager.GuideCard();
                                        // JSON fields land in differently named card fields: name
                                        // goes to subtitle, title to buttonText, subtitle to
                                        // actionText, icon to titleText and bigicon to extraText.
                                        card2.type = type;
                                        card2.subtitle = jsonObject.optString("name", "");
                                        card2.buttonText = jsonObject.optString("title", "");
                                        card2.actionText = jsonObject.optString("subtitle", "");
                                        card2.titleText = icon;
                                        card2.count = 0;
                                        card2.extraText = bigIcon;
                                        card2.level = 0;
                                        String fixed = jsonObject.optString("position", "");
                                        if (GuideCardManager.isValidPosition(fixed)) {
                                            card2.position = fixed;
                                        } else {
                                            card2.position = baseCard.position;
                                        }
                                        card2.url = jsonObject.optString("jumpurl", "");
                                        card2.priority = baseCard.priority;
                                        card2.holder = baseCard.holder;
                                        return card2;
                                    }
                                    return null;
                                }
                                return null;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed array is logged and control falls through to returning the base
                // card.
                e.printStackTrace();
            }
        } else if ((!TextUtils.isEmpty(baseCard.titleText) && !IconCache.isCached(context, baseCard.titleText, false)) || (!TextUtils.isEmpty(baseCard.extraText) && !IconCache.isCached(context, baseCard.extraText, false))) {
            // Without a JSON list, the base card is withheld while its titleText or extraText
            // names an icon that is not yet cached.
            return null;
        }
        // Reached when the JSON list has no entry for this type or fails to parse, or when the
        // base card's icons are cached.
        return baseCard;
    }
}
