/*
 * Exercises these rules on inputs built by hand, without starting any activity or server.
 */
package com.elteza.babybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elteza.babybook.data.AppConfig;
import com.elteza.common.playback.PlayList;
import com.elteza.common.util.CryptoUtils;
import com.elteza.http.model.BaseResponse;
import com.elteza.http.model.custom.OnlineSound;
import com.elteza.http.rx.transformer.ResponseTransformer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * The rules the jobs rest on: the server's envelope, the playlist's order, the stories' cipher and
 * the app's account id.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static TestObserver<String> unwrap(int code, String msg, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = code;
        response.msg = msg;
        response.data = data;
        // Wraps one response in an Observable and passes it through ResponseTransformer. test()
        // subscribes at once, so the result can be asserted right away.
        return Observable.just(response).compose(new ResponseTransformer<String>()).test();
    }

    @Test
    public void envelopeGivesDataOnlyOnSuccess() {
        // Code 0 with data emits the data and completes. A nonzero code errors with msg in the
        // message. Code 0 with null data emits nothing and ends with IllegalStateException.
        unwrap(0, "ok", "ok").assertValue("ok").assertComplete();
        assertTrue(unwrap(1, "no update", null).assertNoValues().errors().get(0).getMessage().contains("no update"));
        unwrap(0, "ok", null).assertNoValues().assertError(IllegalStateException.class);
    }

    @Test
    public void playListSkipsWithinBoundsAndWrapsAfterTheLast() {
        Gson gson = new Gson();
        OnlineSound a = gson.fromJson("{\"title\":\"a\"}", OnlineSound.class);
        OnlineSound b = gson.fromJson("{\"title\":\"b\"}", OnlineSound.class);
        PlayList list = new PlayList(Arrays.asList(a, b));
        // skipTo(5) on a two-item list is out of range and leaves a as current. skipTo(1) moves to
        // b, the last item, so hasNext is false. moveNext then wraps back to a, where hasNext is
        // true again.
        list.skipTo(5);
        assertEquals(a, list.getCurrent());
        list.skipTo(1);
        assertFalse(list.hasNext());
        list.moveNext();
        assertEquals(a, list.getCurrent());
        assertTrue(list.hasNext());
        assertTrue(new PlayList(Arrays.<OnlineSound>asList()).isEmpty());
    }

    @Test(expected = Exception.class)
    public void storiesDoNotOpenWithAnotherKey() throws Exception {
        String sealed = CryptoUtils.encrypt("从前", AppTestSupport.KEY, AppTestSupport.IV);
        // The right key round-trips the text, so the throw expected on the next line comes from
        // the key alone.
        assertEquals("从前", CryptoUtils.decrypt(sealed, AppTestSupport.KEY, AppTestSupport.IV));
        // Decrypting the same text with a different key must throw, which the expected exception
        // on the test method checks.
        CryptoUtils.decrypt(sealed, "0000000000000000", AppTestSupport.IV);
    }

    @Test
    public void accountIdIsMadeOnceAndKept() {
        String id = AppConfig.getInstance().getAccountId();
        assertEquals(36, id.length());
        // A second call returns the same id, so it is made once and then kept.
        assertEquals(id, AppConfig.getInstance().getAccountId());
    }
}
