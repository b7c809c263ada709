/*
 * Tests Google.translate against a local TranslateServer. The server starts once on a free port,
 * and its address is passed through the "translate.host" system property. Each call's reply is
 * caught by a main-looper Handler into what and result. The server only marks each sentence with
 * the language pair asked, so result shows which direction the client chose. The last test checks
 * ToolsHelper.getChineseType against TW and CN locales.
 */
package com.galrivia.translatecnen.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.galrivia.translatecnen.tools.ToolsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import translate.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {

    /**
     * Shared by all tests. Port 0 lets the system pick a free port.
     */
    private static HttpServer server;
    /**
     * Set by the handler: what from the Message, result from its "result" string.
     */
    private int what;
    private String result;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TranslateServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        // Reset before every test because errorsAndNoServerFail points the property at an
        // unreachable port.
        System.setProperty("translate.host", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    private void translate(String text, int type, boolean isNoTarget) {
        // Returning true marks the message as handled.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            what = msg.what;
            result = msg.getData().getString("result");
            return true;
        });
        Google.translate(text, handler, type, isNoTarget);
        // Runs the messages posted to the main looper so far, so the reply reaches the handler
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void translatesEachSentenceFromChinese() {
        // Type 1 with isNoTarget true asks zh-CN to vi. The server splits after each sentence end,
        // giving two marked sentences.
        translate("你好。谢谢！", 1, true);
        assertEquals(Google.TRANSLATE, what);
        assertEquals("[zh-CN>vi] 你好。[zh-CN>vi] 谢谢！", result);
    }

    @Test
    public void targetAndTypeSwapTheDirection() {
        // isNoTarget false reverses the direction to vi to zh-CN and answers TRANSLATE_TARGET.
        translate("Xin chào.", 1, false);
        assertEquals(Google.TRANSLATE_TARGET, what);
        assertEquals("[vi>zh-CN] Xin chào.", result);
        // Type 2 alone also reverses the direction.
        translate("Xin chào.", 2, true);
        assertEquals(Google.TRANSLATE, what);
        assertEquals("[vi>zh-CN] Xin chào.", result);
        // Type 2 with isNoTarget false reverses twice, back to zh-CN to vi.
        translate("你好。", 2, false);
        assertEquals("[zh-CN>vi] 你好。", result);
    }

    @Test
    public void errorsAndNoServerFail() {
        // Empty text gives FAIL; the server answers 400 when q is empty.
        translate("", 1, true);
        assertEquals(Google.FAIL, what);
        // Nothing is expected to listen on loopback port 1, so the connection fails.
        System.setProperty("translate.host", "http://127.0.0.1:1");
        translate("你好", 1, true);
        assertEquals(Google.FAIL, what);
    }

    @Test
    public void chineseTypeFollowsTheLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // A copy, so the application's own configuration is left unchanged.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.TAIWAN);
        assertEquals("zh-TW", ToolsHelper.getChineseType(app.createConfigurationContext(config)));
        config.setLocale(Locale.CHINA);
        assertEquals("zh-CN", ToolsHelper.getChineseType(app.createConfigurationContext(config)));
    }
}
