package com.midelix.cleangod.lib.news.ui;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.currentsapi.NewsServer;
import com.midelix.cleangod.R;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.di_app.DaggerApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * News: the latest articles in English come from the news server (the local stand-in, which the
 * setting points at); a tap opens the article; a failed fetch keeps the list and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class TabNewsFragmentTest {

    private static final String DEFAULT_URL = AppConfig.newsServerUrl;

    private static File newsFile;

    private static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        newsFile = File.createTempFile("news", ".json");
        server = new NewsServer(newsFile);
        AppConfig.newsServerUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        newsFile.delete();
        AppConfig.newsServerUrl = DEFAULT_URL;
    }

    private static void writeNews(String json) throws Exception {
        Files.write(newsFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private AppCompatActivity activity;

    private RecyclerView showNews() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TabNewsFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list;
    }

    @Test
    public void listsTheLatestArticlesAndOpensOneOnTap() throws Exception {
        writeNews("[{\"id\":\"1\",\"title\":\"Rain\",\"description\":\"Wet week\",\"url\":\"https://example.org/rain\",\"language\":\"en\",\"image\":\"\"},"
                + "{\"id\":\"2\",\"title\":\"Regen\",\"url\":\"https://example.org/regen\",\"language\":\"de\",\"image\":\"\"},"
                + "{\"id\":\"3\",\"title\":\"Sun\",\"url\":\"https://example.org/sun\",\"language\":\"en\",\"image\":\"\"}]");

        RecyclerView list = showNews();
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.org/sun", open.getStringExtra("openurl"));
    }

    @Test
    public void failedFetchShowsTheFailureAndNoArticles() throws Exception {
        writeNews("not json");

        RecyclerView list = showNews();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.cg_load_data_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheFetchEndsShowsNothing() throws Exception {
        writeNews("not json");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();

        // The answer is handed over on the main looper, which does not run between these two steps.
        Fragment news = TabNewsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(null, ShadowToast.getLatestToast());
    }
}
