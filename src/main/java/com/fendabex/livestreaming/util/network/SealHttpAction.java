/*
 * Fetches sports-feed data (games, rankings, filters, week data, scoreboards, standings, news and
 * system config) from a configurable base URL through the inherited httpManager, and returns each
 * reply as a string. Most replies go through Decrypt. Decrypt Base64-decodes the text, reads a
 * 4-byte key id and a 16-byte IV from its head, gets the key for that id from ZZApplication and
 * runs rc6_Decrypt on the rest. Most methods then URL-decode the plaintext. getIpApi returns
 * unencrypted JSON. getSysData(String) and syncInstaller read its country and region fields, and
 * syncInstaller DES-encrypts an install-referrer record keyed by traceId before posting it.
 * Decryption errors are printed and turn into an empty string rather than an exception.
 */
package com.fendabex.livestreaming.util.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.DesUtil;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.PUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;
import com.fendabex.livestreaming.util.log.Logger;
import com.fendabex.livestreaming.util.network.http.RequestParams;
import com.fendabex.livestreaming.util.utilhelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The request codes are plain int tags for callers. Every network method returns its result
 * directly from the httpManager call it makes. The base URL is read once, at class load, from the
 * system property feed.baseUrl, and falls back to the default given.
 */
public class SealHttpAction extends BaseAction {

    /******* 基础Url start ***********************************/
	public static final String BXC_PRE_BASE_URL = System.getProperty("feed.baseUrl", "https://api.sportsfeed.example/v2");
    /******* 基础Url end *************************************/

    /******* 图片广告 start *********************************/
    public static final int REQUEST_CODE_IMAGE_HOME = 0x00000001; //首页图片广告
    public static final int REQUEST_CODE_IMAGE_CATEGORY = 0X00000002;//广告首页图片分类列表
    public static final int REQUEST_CODE_VIDEO = 0x00000003;  //视频列表
    public static final int REQUEST_CODE_IMAGE_CATEGORY_IMAGE_LIST = 0x00000004; //列表下的图片流
    public static final int REQUEST_CODE_VIDEO_SEARCH = 0x00000005;//视频搜索
    public static final int REQUEST_CODE_IMAGE_HORIZONTAL = 0x00000006;//横屏广告更多列表
    /******* 图片广告 end ***************************************/
    public static final int REQUEST_CODE_UPDATE = 0x00000007;

    public static final int REQUEST_CODE_GetUserData = 0x00000012;


    private final String CONTENT_TYPE = "application/json";
    private final String ENCODING = "utf-8";
    /**
     * Settings store built from the constructor's context and kept per instance.
     */
    private SharedPreferencesSettings sps;
    private Context mContext;
    /**
     * Fixed key used only by DecryptE. DecryptC instead picks a key per message by id. The ASCII
     * bytes of this string go to rc6_Decrypt unchanged.
     */
    private final String keyData = "abcdefg_123456789";  //非动态key

    /******* 签到 相关接口 start ***************************************/

    public static final int REQUEST_CODE_SENDSMS = 0x00000011;//发送短信
    public static final int REQUEST_CODE_LOGIN = 0x00000010;//登录
    public static final int REQUEST_CODE_getVeryDayData = 0x00000013;//获取每日签到数据
    public static final int REQUEST_CODE_getReceiveGold = 0x00000014;//签到接口
    public static final int REQUEST_CODE_getVeryDayData_run= 0x00000016;//签到 奔跑 数据
    public static final int REQUEST_CODE_getReceiveRunGold = 0x00000017;//跑步签到接口
    public static final int REQUEST_CODE_goldDoubling = 0x00000015;//金币翻倍
    public static final int REQUEST_CODE_TblTeamProfit = 0x00000018;//团队收益信息

    //提现相关
    public static final int REQUEST_CODE_getWithdrawalSpecs = 0X00000019;//获取提现规格
    public static final int REQUEST_CODE_getGoldSpecs = 0X00000021;//兑换金币规格
    public static final int REQUEST_CODE_getGoldSpecsExchangeList = 0X00000022;//兑换金币可兑换提现列表
    public static final int REQUEST_CODE_withdrawalApply = 0X00000020;//提交提现申请
    public static final int REQUEST_CODE_goldSpecsExchange = 0X00000023;//兑换金币提交提现申请
    public static final int REQUEST_CODE_getWithdrawalList = 0x00000024;//获取提现列表

    public static final int REQUEST_CODE_getMyTeam = 0X00000026;//我的团队

    public static final int REQUEST_CODE_getUserNewsList = 0X00000029;//获取用户最新数据列表

    public static final int REQUEST_CODE_getRecommendTaskList = 0X00000028;//推荐任务列表

    public static final int REQUEST_CODE_getRecommendRewardList = 0X00000027;//推荐任务奖励列表

    public static final int REQUEST_CODE_submitOpinionFeedback = 0X00000030;//提交用户意见反馈

    public static final int REQUEST_CODE_download = 0X00000031;//下载

    /******* 签到 相关接口 end ***************************************/

    /******* 直播 相关接口 start ****************************************************/

    //获取首页各个资源及类型列表
    public static final int REQUEST_CODE_HEAD_HOME = 0X00000032;
    //首页各个资源及类型更多
    public static final int REQUEST_CODE_HEAD_CATEGORY = 0X00000033;

    //获取游戏列表
    public static final int REQUEST_CODE_GAME = 0x00001001;
    public static final int REQUEST_CODE_WEEKDATA = 0x00001002;
    public static final int REQUEST_CODE_FILTERS = 0x00001003;
    public static final int REQUEST_CODE_STANDINGS = 0x00001004;
    public static final int REQUEST_CODE_AD = 0x00001005;

    //获取数据列表
    public static final int REQUEST_CODE_scoreboard = 0x00001005;
    public static final int REQUEST_CODE_standing = 0x00001006;
    public static final int REQUEST_CODE_news = 0x00001007;

    public static final int REQUEST_CODE_IP = 0x00005555;  //获取ip信息
	public static final int REQUEST_CODE_FX = 0x00006666;


    //获取首页视频
    public static final int REQUEST_CODE_GET_HOME = 0x00000009;

    public static final int REQUEST_CODE_GET_ALL_EVENTS = 0x00007777;  //获取所有比赛列表

    /******* 直播 相关接口 end ****************************************************/


    public SealHttpAction(Context context) {
        // httpManager is not declared in this class, so it comes from BaseAction, which has to be
        // set up before any request method runs.
        super(context);
        mContext = context;
        sps = new SharedPreferencesSettings(mContext);
    }

    /**
     * Most network methods funnel replies through here. A failure gives an empty string, which the
     * later URL-decoding leaves empty.
     */
    public String Decrypt(String str) {
        String res = "";
        try {
            res = DecryptC(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Expects Base64 text whose decoded bytes are a 4-byte key id, a 16-byte IV and then the
     * ciphertext. For a 100-byte decoded message, bytes 0-3 are the id, bytes 4-19 the IV and the
     * remaining 80 bytes the body. Any exception is caught, and the method returns an empty
     * string.
     */
    public String DecryptC(String str) {

        String res = "";
        try {
            //base 64 解码
            byte[] output = Base64.decode(str, Base64.DEFAULT);

            //解出id
            byte[] id_bytes = new byte[4];
            System.arraycopy(output, 0, id_bytes, 0, 4);
            // The byte order is whatever PUtils.BytesToInt applies. The id only chooses which key
            // ZZApplication hands back, so sender and app must agree on the id-to-key table.
            int id = (int) PUtils.BytesToInt(id_bytes);

            //按id取出解密密钥
            byte[] keyDataC = ZZApplication.getInstance().getKey(id);

            //取出动态iv 16个字节
            byte[] iv = new byte[16];
            System.arraycopy(output, 4, iv, 0, 16);

            //取出剩余的body
            byte[] body = new byte[output.length - 20];
            System.arraycopy(output, 20, body, 0, output.length - 20);

            byte[] decResBody = null;

            if (output != null) {
                decResBody = utilhelper.rc6_Decrypt(keyDataC, iv, body);

                // A null result from rc6_Decrypt is only logged, so res stays empty.
                if (decResBody != null) {
                    String entity = new String(decResBody, "UTF-8");
                    res=entity;
                    LogUtils.t("decode==" + entity );
                } else {
                    LogUtils.t("decode==" + "---out_src is null");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return res;
    }

    /**
     * Simpler format than DecryptC: the whole decoded buffer is ciphertext, with no id or IV
     * header, and it is decrypted with the fixed keyData through the two-argument rc6_Decrypt.
     */
    public String DecryptE(String str) {

        String res = "";
        try {
            byte[] output = Base64.decode(str, Base64.DEFAULT);

            if (output != null) {
                byte[] out_src = utilhelper.rc6_Decrypt(keyData.getBytes(StandardCharsets.US_ASCII), output);

                // If out_src is null, this constructor throws, and the catch leaves res empty.
                String entity = new String(out_src, "UTF-8");
                res=entity;
                LogUtils.t("decode==" + entity );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //本地日期(yyyyMMdd) 转为 UTC 时间(yyyyMMddHHmm)
    public String Local2utc_scoreboard(String source) {

        // Converts local midnight on the given day to a UTC stamp. In a zone 8 hours ahead of UTC,
        // the result is the previous day with 1600 as its last four digits. In a zone behind UTC,
        // the day stays the same and the hours are positive.
        String target = "";

        try {
            LogUtils.t("001_Local2utc_scoreboard" + " localTime:" + source);
            // An empty source returns an empty string, and getScoreBoard then falls back to the
            // raw day text.
            if (TextUtils.isEmpty(source)) {
                return target;
            }

            // 1、使用指定的日期时间格式 获取一个日期时间 格式化器
            SimpleDateFormat srcDateFmt = new SimpleDateFormat("yyyyMMdd");

            // 获取本地时区
            TimeZone timeZone1 = TimeZone.getDefault();
            // The device default zone is used, so the same input gives different UTC stamps on
            // devices in different zones.
            srcDateFmt.setTimeZone(timeZone1); // 设置本地时区

            // 使用日期时间格式化器进行转化
            Date srcDate = null;
            // On a parse failure srcDate stays null. srcDate.getTime() below then throws, and the
            // outer catch returns an empty target.
            try {
                srcDate = srcDateFmt.parse(source);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 创建日期时间格式化器
            SimpleDateFormat targetDateFmt = new SimpleDateFormat("yyyyMMddHHmm");

            // 获取 UTC 时区
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            targetDateFmt.setTimeZone(utcTimeZone); // 设置 UTC 时区

            // 使用时间格式化器格式化时间
            long time = srcDate.getTime();
            target = targetDateFmt.format(time);
            LogUtils.t("002_Local2utc_scoreboard" + " utcTime:" + target);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return target;
    }

    //获取当前IP信息
    public String getIpApi() {
        // Queries the IP lookup service whose URL comes from the system property feed.ipApiUrl.
        // The reply is not encrypted, so it skips Decrypt and is only URL-decoded. The JSON text
        // is what getSysData(String) and syncInstaller expect as their ip argument.
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = System.getProperty("feed.ipApiUrl", "http://ip-api.com/json");

        //request
        result = httpManager.get(mContext, url, null, params);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getIpApi" + " output:" + result);
        return result;
    }

    /**
     * GET on /ranking with versionCode. Like most methods here, it decrypts first and then
     * URL-decodes the plaintext.
     */
    @SuppressLint("NewApi")
    public String getRank() {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/ranking?";

        //request
        result = httpManager.get(mContext, url, null, params);
        // Decrypting must come before URL-decoding. URL-decoding the Base64 text first would turn
        // every plus sign into a space and break the Base64.
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getRank" + " output:" + result);
        return result;
    }

    /**
     * Same flow as getRank, with id inserted into the path exactly as given, without encoding.
     */
    @SuppressLint("NewApi")
    public String getRankById(String id) {
        String result = "none";

        //request url
        String url = BXC_PRE_BASE_URL + "/ranking/" + id + "?";
        Logger.e("xxx", "getRankById" + " input.url---" + url);

        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getRankById" + " output:" + result);
        return result;
    }

    /**
     * GET on /game/all, then decrypt and URL-decode.
     */
    @SuppressLint("NewApi")
    public String getAllGame() {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/game/all";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getAllGame" + " output:" + result);
        return result;
    }

    /**
     * GET on /filters with versionCode only, then decrypt and URL-decode.
     */
    @SuppressLint("NewApi")
    public String getFilters() {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/filters?";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getFilters" + " output:" + result);
        return result;
    }

    /**
     * Sends tournament and versionCode to /game/list. getScoreBoard calls the same endpoint with a
     * day filter added.
     */
    @SuppressLint("NewApi")
    public String getGame(String tournament, int offset, int limit) {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("tournament", tournament);
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/game/list?";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getGame" + " output:" + result);
        return result;
    }
    /**
     * GET on /weekdata for one tournament, then decrypt and URL-decode.
     */
    @SuppressLint("NewApi")
    public String getWeekData(String tournament) {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("tournament", tournament);
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/weekdata?";

        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getWeekData" + " output:" + result);
        return result;
    }

    /**
     * Like getGame, but adds a day parameter that is first converted to a UTC stamp.
     */
    @SuppressLint("NewApi")
    public String getScoreBoard(String tournament, String day,int offset, int limit) {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("tournament", tournament);


        // If conversion succeeds, the server gets yyyyMMddHHmm. If day is empty or unparseable,
        // the conversion result is empty, and the original day text is sent unchanged.
        String day_new = Local2utc_scoreboard(day);
        if (!day_new.isEmpty()) {
            params.put("day", day_new);
            LogUtils.t("getScoreBoard" + " day:" + day_new);
        }else {
            params.put("day", day);
            LogUtils.t("getScoreBoard" + " day:" + day);
        }

        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/game/list?";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getScoreBoard" + " output:" + result);
        return result;
    }
    /**
     * Sends tournament, year, group and seasonType to /standing, each put even when its value is
     * null or empty, then decrypts and URL-decodes.
     */
    @SuppressLint("NewApi")
    public String getStandings(String tournament, String year, String group, String seasonType,int offset, int limit) {

        //request url
        String result = "none";
        RequestParams params = new RequestParams();

        params.put("tournament", tournament);
        params.put("year", year);
        params.put("group", group);
        params.put("seasonType", seasonType);
        Logger.e("xxx", "tournament int year=:" + tournament);
        Logger.e("xxx", "getStandings int year=:" + year);
        Logger.e("xxx", "getStandings int group=:" + group);
        Logger.e("xxx", "getStandings int seasonType=:" + seasonType);

        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/standing?";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.e("xxx", "getStandings" + " output:" + result);
        return result;
    }
    /**
     * The only list call whose reply is decrypted but not URL-decoded, so callers receive the
     * plaintext as the server encoded it.
     */
    @SuppressLint("NewApi")
    public String getNewsList(String cate,int last_id) {
        String result = "none";

        //request url
        String url = BXC_PRE_BASE_URL + "/news/list?";

        Logger.e("xxx", "getNewsList" + " input.url---" + url);
        Logger.e("xxx", "getNewsList" + " input.lastid---" + last_id);
        Logger.e("xxx", "getNewsList" + " input.cate---" + cate);

        RequestParams params = new RequestParams();
        params.put("cate", cate);
        params.put("lastid", last_id);
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request
        result = httpManager.get(mContext, url, null, params);
        Logger.e("xxx", "getNewsList" + " output0:" + result);
        // Decrypt already catches its own failures, so this try is a second guard that only
        // matters if Decrypt itself changes.
        try {
            result = Decrypt(result);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.e("xxx", "getNewsList" + " output:" + result);
        return result;
    }

    /**
     * Config request sent as GET with versionCode only. Compare with the overload below, which
     * posts region data.
     */
    @SuppressLint("NewApi")
    public String getSysData() {
        String result = "none";
        RequestParams params = new RequestParams();
        params.put("versionCode", ZZApplication.cur_versionCode);

        //request url
        String url = BXC_PRE_BASE_URL + "/sysconfig?";

        //request
        result = httpManager.get(mContext, url, null, params);
        result = Decrypt(result);

        //utf-8 decode
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.t("getSysData" + " output:" + result);
        return result;
    }

    //IP info
    @SuppressLint("NewApi")
    public  String getSysData(String ip) {
        // Reads countryCode first and region second. If parsing stops partway, a field already
        // read keeps its value and any later one stays empty. A non-JSON ip leaves both empty.
        String region = "";
        String countryCode = "";

        try {
            //单独转 结构化的
            JSONObject jb_list = new JSONObject(ip);

            countryCode = jb_list.getString("countryCode");
            region = jb_list.getString("region");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query string is built by hand with appname fixed to LIVEAPP. Region and country go
        // in without URL-encoding, and the request goes to httpManager.post with only the URL.
        String url = BXC_PRE_BASE_URL + "/sysconfig?"+ "appname=LIVEAPP" + "&region="+ region +"&country="+countryCode +"&versionCode="+ String.valueOf(ZZApplication.cur_versionCode);

        LogUtils.t("getSysData" + " url:" + url);

        String result = httpManager.post(url);
        // The reply is decrypted but not URL-decoded, unlike the GET variant.
        result = Decrypt(result);
        LogUtils.t("getSysData" + " output:" + result);
        return result;
    }


    /**
     * Reports install-referrer details together with IP-derived location to /tracing. The reply is
     * decrypted and returned.
     */
    @SuppressLint("NewApi")
    public String syncInstaller(String referrerUrl, Long referrerClickTime, Long appInstallTime, Boolean instantExperienceLaunched, String traceId, String ip) {
        String countryCode = "";
        String regionCode = "";
        String countryName = "";
        String regionName = "";
        String clientIp = "";
        String appName = "LIVEAPP";

        // Fields are read in order: country, countryCode, region, regionName, query. A missing key
        // stops the reads there, and the remaining fields stay empty.
        try {
            //单独转 结构化的
            JSONObject jb_list = new JSONObject(ip);

            countryName = jb_list.getString("country");
            countryCode = jb_list.getString("countryCode");
            regionCode = jb_list.getString("region");
            regionName = jb_list.getString("regionName");
            clientIp = jb_list.getString("query");

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Builds the plaintext record that gets DES-encrypted. appName is fixed, and the location
        // fields come from the parsed ip JSON.
        JSONObject jb_input = new JSONObject();
        try {
            jb_input.put("referrerUrl", referrerUrl);
            jb_input.put("referrerClickTime", referrerClickTime);
            jb_input.put("appInstallTime", appInstallTime);
            jb_input.put("instantExperienceLaunched", instantExperienceLaunched);
            jb_input.put("traceId", traceId);
            jb_input.put("appName", appName);
            jb_input.put("countryName", countryName);
            jb_input.put("countryCode", countryCode);
            jb_input.put("regionCode", regionCode);
            jb_input.put("regionName", regionName);
            jb_input.put("clientIp", clientIp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //3、des加密
        String key = traceId.substring(0, 8);
        String iv= traceId.substring(traceId.length() - 8);
        String des_res = DesUtil.encode(key, jb_input.toString(), iv);
        // Trims and removes every line feed from the encoded ciphertext, so it travels as one
        // unbroken token.
        des_res=des_res.trim().replaceAll("\n","");


        RequestParams params = new RequestParams();
        params.put("traceData", des_res);
        params.put("traceId", traceId);
        params.put("versionCode", ZZApplication.cur_versionCode);

        // The request body carries only traceId and traceData. traceData is URL-encoded on top of
        // the DES output before it is placed in the JSON.
        JSONObject jb_request = new JSONObject();
        try {
            jb_request.put("traceId", traceId);
            jb_request.put("traceData", URLEncoder.encode(des_res, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //request url
        String url = BXC_PRE_BASE_URL + "/tracing";

        // Posted as a raw JSON body through postRestfulJSON, then decrypted. The result is not
        // URL-decoded.
        String result = Decrypt(httpManager.postRestfulJSON(mContext, url, null, jb_request.toString()));
        Logger.e("xxx", "syncInstaller" + " output:" + result);
        return result;
    }



    /**
     * Logs the size of the list and then each entity's name in list order. An empty list logs only
     * the size, 0.
     */
    public void print_list(List<LiveStreamEntity> list) {
        LogUtils.t("print_list" + " list.size():" + list.size());
        for (int i = 0; i < list.size(); i++)
        {
            LogUtils.t("print_list" + " name:" + list.get(i).getName());
        }
    }
    /**
     * Fills a fresh list through test_list and prints it after each call. The sizes logged are 0,
     * 1, 2 and 3, and the repeated name is added a second time rather than merged.
     */
    public void test() {
        LogUtils.t("99999999999999999999999999" + " test():");

        List<LiveStreamEntity> list = new ArrayList<LiveStreamEntity>();
        print_list(list);

        test_list(list, "ixusy11");
        print_list(list);
        test_list(list, "ixusy12");
        print_list(list);
        test_list(list, "ixusy11");
        print_list(list);

        // nextInt(6) returns a value from 0 to 5. Two values are drawn and logged, and both may be
        // equal.
        Random random = new Random();
        int i = random.nextInt(6);
        LogUtils.t("99999999999999999999999999" + " test():i=" + i);

        i = random.nextInt(6);
        LogUtils.t("99999999999999999999999999" + " test():i=" + i);
    }
    /**
     * Appends a new entity with the given name each time it is called, with no check for a name
     * already in the list.
     */
    public void test_list(List<LiveStreamEntity> list, String name) {
        LiveStreamEntity entity = new LiveStreamEntity();
        entity.setName(name);

        list.add(entity);
    }
}
