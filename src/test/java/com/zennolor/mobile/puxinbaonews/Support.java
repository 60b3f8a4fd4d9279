package com.zennolor.mobile.puxinbaonews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zennolor.mobile.puxinbaonews.model.News;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** Runs the news server stand-in, and waits for what reaches the main thread. */
public class Support {

    public static void startServer() throws IOException {
        NewsServer.start();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The news server's items, as the stand-in's data file holds them. */
    public static List<News> data() throws IOException {
        return new Gson().fromJson(JsonParser.parseString(Files.readString(Paths.get("stubs/server/news.json")))
                .getAsJsonObject().get("news"), new TypeToken<List<News>>() { }.getType());
    }

    /** Lays the list out tall enough that every row has a holder. */
    public static RecyclerView layout(RecyclerView rc) {
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rc.layout(0, 0, 1080, 30000);
        return rc;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
