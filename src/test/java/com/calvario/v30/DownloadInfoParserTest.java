package com.calvario.v30;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvario.appshop.ui.AppConfig;
import com.calvario.appshop.ui.RequestFactory;
import com.ralrinex.standin.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result codes the parser sets over the server's code. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInfoParserTest {

    private static final String ITEM = "{\"adid\":\"1\",\"appname\":\"A\",\"appcode\":\"3\"}";
    private static final String BANNER = "{\"p_recom_type\":\"recom_banner\",\"p_recom_content\":[" + ITEM + "]}";
    private static final String HOT = "{\"p_recom_type\":\"recom_app\",\"p_recom_content\":[" + ITEM + "]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private final DownloadInfoParser parser = new DownloadInfoParser();

    @Test
    public void listCodesFollowTheReplyContent() throws Exception {
        assertEquals("201001", parser.parseADList(context, "m", null).getDescription());
        assertEquals("201001", parser.parseADList(context, "m", "").getDescription());
        assertEquals("101001", parser.parseADList(context, "m", "{\"code\":").getDescription());
        assertEquals("101001", parser.parseADList(context, "m", "{\"code\":\"100\",\"p\":[{\"appcode\":\"x\"}]}").getDescription());
        assertEquals("101003", parser.parseADList(context, "m", "{\"code\":\"100\",\"p_recom\":[" + BANNER + "," + HOT + "],\"p\":[]}").getDescription());
        assertEquals("300", parser.parseADList(context, "m", "{\"code\":\"100\",\"p_recom\":[" + HOT + "],\"p\":[" + ITEM + "]}").getDescription());
        assertEquals("200", parser.parseADList(context, "m", "{\"code\":\"100\",\"p_recom\":[" + BANNER + "],\"p\":[" + ITEM + "]}").getDescription());
        assertEquals("100", parser.parseADList(context, "m", "{\"code\":\"100\",\"p_recom\":[" + BANNER + "," + HOT + "],\"p\":[" + ITEM + "]}").getDescription());

        assertEquals("201001", parser.sendClickAd(context, null).getDescription());
        assertEquals("101001", parser.sendClickAd(context, "<html>").getDescription());
        assertEquals("7", parser.sendClickAd(context, "{\"code\":\"7\"}").getDescription());

        AdServer server = new AdServer();
        AppConfig.getInstance().baseUrl = server.start();
        server.stop();
        assertEquals("201001", RequestFactory.create(context).fetchList(context, "m1", "1", 0).getDescription());
    }
}
