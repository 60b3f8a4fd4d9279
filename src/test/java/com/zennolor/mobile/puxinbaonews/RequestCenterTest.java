/*
 * Robolectric tests that every kind of answer reaches the listener on the main thread: a server
 * reply, an unreachable host, or a body that is not JSON. Answer records the result and the thread
 * it arrived on. The local await polls until that thread is set, idling the main looper so posted
 * callbacks run. It then asserts that the thread is the main looper's.
 */
package com.zennolor.mobile.puxinbaonews;

import static com.zennolor.mobile.puxinbaonews.Support.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.zennolor.mobile.puxinbaonews.model.News;
import com.zennolor.mobile.puxinbaonews.network.RequestCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Headers;
import spa.lyh.cn.ft_httpcenter.model.JsonFromServer;
import spa.lyh.cn.lib_https.CommonOkHttpClient;
import spa.lyh.cn.lib_https.listener.DisposeDataListener;

@RunWith(RobolectricTestRunner.class)
public class RequestCenterTest {

    /** Keeps the answer and the thread that it came on. */
    private static class Answer implements DisposeDataListener {
        JsonFromServer json;
        Object failure;
        Thread thread;

        @Override
        public void onSuccess(Headers headers, Object responseObj) {
            json = (JsonFromServer) responseObj;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(Object reasonObj) {
            failure = reasonObj;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() throws Exception {
        Support.startServer();
    }

    private static Answer await(Answer answer) throws InterruptedException {
        Support.await(() -> answer.thread != null);
        // A callback delivered on a network thread fails here, even with the right result.
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
        return answer;
    }

    @Test
    public void detailArrivesAsThatNewsAndAnUnknownIdIsNotFound() throws Exception {
        Answer found = new Answer();
        // Id 5 answers with code 200 and its info parsed into News.
        RequestCenter.getNewsDetail(RuntimeEnvironment.getApplication(), 5, found);
        assertEquals(200, await(found).json.code);
        assertEquals("组图：城市夜景", ((News) found.json.info).getContentTitle());

        Answer unknown = new Answer();
        // An unknown id still reaches onSuccess, with 404 in the body and null info, rather than
        // onFailure.
        RequestCenter.getNewsDetail(RuntimeEnvironment.getApplication(), 99, unknown);
        assertEquals(404, await(unknown).json.code);
        assertNull(unknown.json.info);
    }

    @Test
    public void unreachableServerAndUnreadableBodyReachOnFailure() throws Exception {
        Answer unreachable = new Answer();
        // Port 1 refuses the connection, so onFailure runs and json stays null.
        CommonOkHttpClient.get("http://localhost:1/news/list", JsonFromServer.class, unreachable);
        assertNull(await(unreachable).json);

        Answer picture = new Answer();
        // A PNG body fails Gson parsing, which arrives through onFailure with the
        // JsonSyntaxException as the reason.
        CommonOkHttpClient.get("http://localhost:8765/img/1.png", JsonFromServer.class, picture);
        assertNull(await(picture).json);
        assertEquals("com.google.gson.JsonSyntaxException", picture.failure.getClass().getName());
    }
}
