/*
 * Passes messages in both directions between the game's web page and the native side.
 * javaToJSFunction sends script text into the game web view held by GameActivity.instance.
 * jsToJavaFunction inspects URLs from the page and recognizes three custom scheme markers by
 * substring, in a fixed order. For each scheme it splits the text after the first "://" into
 * key=value pairs on "&" and "=", and copies recognized keys into local strings that default to
 * empty. It then builds a JSON payload for the platform's payment or statistics call, or
 * dispatches on a type field. Both public methods use GameActivity.instance, which must be set
 * first.
 */
package com.dorvavan.lordofthewars;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJSActionManager {
    /**
     * Created on the first getInstance call and shared afterwards; it holds no other state.
     */
    private static GameJSActionManager instance ;

    public static GameJSActionManager getInstance() {
        if (instance == null) {
            instance = new GameJSActionManager() ;
        }
        return instance ;
    }

    /**
     * Does nothing when the web view is null, so script sent before the view exists is dropped
     * rather than queued.
     */
    public void javaToJSFunction(String code) {
        Log.i("devlog", "javaToJSFunction code = "+code);
        if (GameActivity.instance.mGameWebView != null) {
            GameActivity.instance.mGameWebView.evaluateJavascript(code);
        }
    }

    /**
     * Returns true when the URL contains any of the three markers, even if parsing or the platform
     * call fails, and false for every other URL. Checks run in the order shown, so a URL
     * containing two markers is handled by the first.
     */
    public boolean jsToJavaFunction(String url) {
        Log.i("devlog", "jsToJavaFunction url = "+url);
        if (url.indexOf("delta://") >= 0) {
            //获取="delta://"
            String b = url.substring(url.indexOf("://")+3, url.length());
            String[] p = b.split("&");
            // Each field starts empty, so a key absent from the URL still appears in the JSON as
            // an empty string.
            String subject = "";
            String billno = "";
            String rolename = "";
            String amount = "";
            String roleid = "";
            String rolelevel = "";
            String serverid = "";
            String servername = "";
            String rolevip = "";
            String partyid = "";
            String balance = "";
            String productid = "";
            String itemid = "";
            String username ="";
            // Each pair is logged before matching, so every raw key and value from the page
            // reaches the log.
            for (int i = 0; i < p.length; i++) {
                Log.i("devlog", " p = "+p[i]);
                // Only v[1] is kept, so a value containing "=" is cut there: "subject=a=b" yields
                // "a". A pair "amount=" splits to one element and leaves the default empty string.
                // A key given twice keeps its last value.
                String[] v = p[i].split("=");
                String key = v[0];
                Log.i("devlog", "----------- key = "+key);
                if (key.equals("subject") && v.length > 1) {
                    subject = v[1];
                }
                if (key.equals("amount") && v.length > 1 ) {
                    amount = v[1];
                }

                if (key.equals("billno") && v.length > 1 ) {
                    billno = v[1];
                }

                // Unlike the other keys, this one logs the role name whether or not a value was
                // present.
                if (key.equals("rolename") ) {
                    if (v.length > 1 ) {
                        rolename = v[1];
                    }
                    Log.i("devlog", " rolename 11111111111111 = "+rolename);
                }

                if (key.equals("rolelevel") && v.length > 1 ) {
                    rolelevel = v[1];
                }

                if (key.equals("roleid") && v.length > 1 ) {
                    roleid = v[1];
                }
                if (key.equals("serverid") && v.length > 1 ) {
                    serverid = v[1];
                }
                if (key.equals("servername") && v.length > 1 ) {
                    servername = v[1];
                }
                if (key.equals("rolevip") && v.length > 1 ) {
                    rolevip = v[1];
                }
                if (key.equals("partyid") && v.length > 1 ) {
                    partyid = v[1];
                }
                if (key.equals("balance") && v.length > 1 ) {
                    balance = v[1];
                }

                if (key.equals("productid") && v.length > 1 ) {
                    productid = v[1];
                }

                if (key.equals("itemid") && v.length > 1 ) {
                    itemid = v[1];
                }
                if (key.equals("username") && v.length > 1 ) {
                    username = v[1];
                }


            }
            try {
                // Only subject is URL-decoded; every other value is passed on exactly as received.
                // If decoding throws UnsupportedEncodingException, subject keeps its raw text.
                subject = URLDecoder.decode(subject, "UTF-8") ;
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.i("devlog", " rolename 222222222222 = "+subject);
            // Several output keys differ from the input keys: billno becomes orderNo, subject
            // becomes Subject and partyid becomes partId. extraInfo is always empty.
            JSONObject v = new JSONObject();
            try {
                v.put("orderNo",billno);
                v.put("amount", amount);
                v.put("Subject", subject);
                v.put("extraInfo", "");
                v.put("roleid", roleid);
                v.put("rolename", rolename);
                v.put("rolelevel", rolelevel);
                v.put("serverid", serverid);
                v.put("servername", servername);
                v.put("rolevip", rolevip);
                v.put("partId", partyid);
                v.put("balance", balance);
                v.put("productid", productid);
                v.put("itemid", itemid);
                v.put("username", username);
                Log.i("devlog", " pay v= "+v.toString());
                // The payload reaches the platform's pay call as one JSON string with all fifteen
                // keys present, empty ones as "".
                GameActivity.instance.platform.pay(v.toString());

            } catch (JSONException e) {
                // On a JSON error the payment call is skipped, but the method still returns true
                // below.
                e.printStackTrace();
            }
            return true ;
        }else if (url.indexOf("qytxtongji://") >= 0) {
            //获取="qytxtongji://"
            String b = url.substring(url.indexOf("://")+3, url.length());
            Log.i("devlog", "qytxtongji b = "+b);
            String[] p = b.split("&");
            String sceneId = "";
            String roleid = "";
            String roleName = "";
            String roleLevel = "";
            String zoneId = "";
            String zoneName = "";
            String balance = "";
            String Vip = "";
            String partyName = "";
            String roleCtiem = "";
            String roleLeveMTimE = "";
            String power = "";
            String chengbaoLevel = "";
            String vipLevel = "";
            String username ="";
            for (int i = 0; i < p.length; i++) {
                Log.i("devlog", " p = "+p[i]);
                // Keys are matched case-sensitively: roleid, rolename and rolelevel are lowercase,
                // while zoneId and zoneName are camel case. A page sending any other casing leaves
                // those fields empty.
                String[] v = p[i].split("=");
                String key = v[0];
                Log.i("devlog", "----------- key = "+key);
                if (key.equals("sceneId")) {
                    if (v.length > 1) {
                        sceneId = v[1];
                    }
                    Log.i("devlog", "----------- sceneId = "+sceneId);
                }
                if (key.equals("roleid") && v.length > 1 ) {
                    roleid = v[1];
                }
                if (key.equals("rolename") && v.length > 1 ) {
                    roleName = v[1];
                    Log.i("devlog", "----------- roleName = "+roleName);
                }
                if (key.equals("rolelevel") && v.length > 1 ) {
                    roleLevel = v[1];
                }
                if (key.equals("zoneId") && v.length > 1 ) {
                    zoneId = v[1];
                }
                if (key.equals("zoneName") && v.length > 1 ) {
                    zoneName = v[1];
                }
                if (key.equals("balance") && v.length > 1 ) {
                    balance = v[1];
                }
                if (key.equals("Vip") && v.length > 1 ) {
                    Vip = v[1];
                }
                if (key.equals("partyName") && v.length > 1 ) {
                    partyName = v[1];
                }
                if (key.equals("roleCtiem") && v.length > 1 ) {
                    roleCtiem = v[1];
                }
                if (key.equals("roleLeveMTimE") && v.length > 1 ) {
                    roleLeveMTimE = v[1];
                }

                if (key.equals("power") && v.length > 1 ) {
                    power = v[1];
                }

                if (key.equals("chengbaoLevel") && v.length > 1 ) {
                    chengbaoLevel = v[1];
                }
                if (key.equals("vipLevel") && v.length > 1 ) {
                    vipLevel = v[1];
                }
                if (key.equals("username") && v.length > 1 ) {
                    username = v[1];
                }

            }
            // Renames the lowercase role keys to roleId, roleName and roleLevel. No value is
            // URL-decoded in this branch.
            JSONObject v = new JSONObject();
            try {
                v.put("sceneId",sceneId);
                v.put("roleId", roleid);
                v.put("roleName", roleName);
                v.put("roleLevel", roleLevel);
                v.put("zoneId", zoneId);
                v.put("zoneName", zoneName);
                v.put("balance", balance);
                v.put("Vip",Vip);
                v.put("partyName",partyName);
                v.put("roleCtiem",roleCtiem);
                v.put("roleLeveMTimE", roleLeveMTimE);
                v.put("power", power);
                v.put("chengbaoLevel", chengbaoLevel);
                v.put("vipLevel", vipLevel);
                v.put("username", username);


                Log.i("devlog", " tongji v= "+v.toString());
                // The fifteen-key payload goes to the platform's statistics call as a JSON string;
                // a JSONException skips that call.
                GameActivity.instance.platform.tongji(v.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  true ;

        }else if (url.indexOf("dndwar://") >= 0) {
            // 获取="dndwar://"
            String b = url.substring(url.indexOf("://")+3, url.length());
            String[] p = b.split("&");
            String type = "";
            String keys = "";
            String values = "";
            String sid = "";
            String username = "";
            String level = "";
            String name = "";
            String servername = "";
            String roleid = "";
            String partyId = "";


            for (int i = 0; i < p.length; i++) {
                Log.i("devlog", " p = "+p[i]);
                String[] v = p[i].split("=");
                String key = v[0];
                Log.i("devlog", "----------- key = "+key);
                // A type key with no value resets type to empty, so an earlier type in the same
                // URL is discarded.
                if (key.equals("type")) {
                    if (v.length > 1) {
                        type = v[1];
                    }else {
                        type = "";
                    }
                }

                if (key.equals("key")) {
                    if (v.length > 1) {
                        keys = v[1];
                    }
                    Log.i("devlog", "----------- keys = "+keys);
                }
                if (key.equals("value")) {
                    if (v.length > 1) {
                        values = v[1];
                    }
                    Log.i("devlog", "----------- values = "+values);
                }

                // level, name, sid, servername, roleid and partyId are read only by the rating and
                // inquiry actions; username and sid are also read by the offer-wall action.
                if (key.equals("level")) {
                    if (v.length > 1) {
                        level = v[1];
                    }
                    Log.i("devlog", "----------- level = "+level);
                }

                if (key.equals("name")) {
                    if (v.length > 1) {
                        name = v[1];
                    }
                    Log.i("devlog", "----------- name = "+name);
                }

                if (key.equals("sid")) {
                    if (v.length > 1) {
                        sid = v[1];
                    }
                    Log.i("devlog", "----------- sid = "+sid);
                }
                if (key.equals("servername")) {
                    if (v.length > 1) {
                        servername = v[1];
                    }
                    Log.i("devlog", "----------- servername = "+servername);
                }
                if (key.equals("roleid")) {
                    if (v.length > 1) {
                        roleid = v[1];
                    }
                    Log.i("devlog", "----------- roleid = "+roleid);
                }
                if (key.equals("partyId")) {
                    if (v.length > 1) {
                        partyId = v[1];
                    }
                    Log.i("devlog", "----------- partyId = "+partyId);
                }
                if (key.equals("username")) {
                    if (v.length > 1) {
                        username = v[1];
                    }
                    Log.i("devlog", "----------- username = "+username);
                }

            }

            Log.i("devlog", "----------- types = "+type);
            Log.i("devlog", "----------22222222- types = "+type.equals("reload"));
            // Only the cached web view inside mGameWebView is reloaded, and only when it exists.
            if (type.equals("reload")) {
                //重新加载
                Log.i("devlog", "----------- RESUNMECROSSWALKWEBVIEW  ");
                Log.i("devlog", "logout GameActivity.RELOING 2");
                // Dereferences the outer mGameWebView without a null check, unlike
                // javaToJSFunction.
                if (GameActivity.instance.mGameWebView.mCacheWebView != null) {
                    GameActivity.instance.mGameWebView.mCacheWebView.reload();
                }
            }else if (type.equals("gc")) {
                //内存回收，不做处理
            }else if (type.equals("setItem")) {

                // Acts only when the key is exactly "AA"; other keys under setItem are ignored.
                if (keys.equals("AA")) {
                    Log.i("devlog", "-----AA- values = "+values);
                    // The parsed value is only logged; a value that is empty or not a number is skipped.
                    try {
                        int valueInt = Integer.parseInt(values);
                        Log.i("devlog", "-----AA- valueInt = "+valueInt);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }else if (type.equals("share")) {
                //分享
                GameActivity.instance.platform.share();
            }else if (type.equals("ShowAppGrade")) {
                //评分
                GameActivity.instance.openDaFen(level, name, sid, servername, roleid, partyId);
            }else if (type.equals("ShowAppInquiry")) {
                //发邮件
                GameActivity.instance.goEmail(level, name, sid, servername, roleid, partyId);
            }else if (type.equals("ShowAppTwitter")) {
                //推特
                Uri uri = Uri.parse("https://twitter.com/ExampleGame");
                // Opens the fixed page in whichever app handles ACTION_VIEW for that address.
                Intent intent =  new Intent(Intent.ACTION_VIEW, uri);
                GameActivity.instance.startActivity(intent);
            }else if (type.equals("ShowAppAccountBlind")) {
                // Takes no arguments from the payload.
                GameActivity.instance.platform.showBlind();
            }else if (type.equals("ShowTapJoyOfferWall")) {
                // Joins username, sid and a literal 3 with "@@@". Username "u1" and sid "12" give
                // "u1@@@12@@@3", and a missing username gives "@@@12@@@3".
                GameActivity.instance.platform.callTapjoyOffers(username+"@@@"+sid+"@@@3");
            }
            else if (type.equals("ShowAppFaceBook")) {
                Uri uri = Uri.parse("https://www.facebook.com/ExampleGamePage");
                // Same pattern as the other external page: builds a view intent for a fixed
                // address and starts it from GameActivity.
                Intent intent =  new Intent(Intent.ACTION_VIEW, uri);
                GameActivity.instance.startActivity(intent);
            }

            return  true ;

        } else {

            // None of the three markers was found.
            return false ;
        }
    }
}
