/*
 * Tests the word book under Robolectric against a local TestServer, with every test starting from
 * a fresh install that is signed in. Each test drives the real screens through the Kit helpers and
 * uses Kit.await to wait for asynchronous results before asserting. Speech is detected by reading
 * the shared Kit.spoken counter before a tap and waiting for it to rise. Favourites are either
 * added through the word popup on tab 0 or written straight to the server through ApiClient, and
 * WordBookActivity and WordBookDetailsActivity then show them.
 */
package com.zenlano.ff.talk.spoken;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.GsonUtils;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.WordBookActivity;
import com.zenlano.ff.talk.ui.activity.WordBookDetailsActivity;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.utils.AudioPlayer;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import api.TalkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Word lookup popup on tab 0, favourites, WordBookActivity and WordBookDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class WordBookTest {
    /**
     * Closes every screen a test opened, so players and speech engines do not carry into the next
     * test.
     */
    @After
    public void close() {
        Kit.closeAll();
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void signIn() throws Exception {
        Kit.freshInstall();
        Kit.login();
    }

    /**
     * Returns only after favoriteWords is non-null, so callers can read the rows without racing
     * the first fetch. The intent is either the one a previous screen started or an empty one.
     */
    private static WordBookActivity wordBook(Intent intent) {
        WordBookActivity book = Kit.open(WordBookActivity.class, intent);
        Kit.await(() -> book.favoriteWords != null);
        return book;
    }

    @Test
    public void tappedWordShowsDefinitionAndIsKeptInTheWordBook() {
        SpokenFragment2 f = Kit.tab0();
        TextView answer = Kit.item(f.mDataBinding.rvDialogue, f.dialogueBeans.size() - 1).findViewById(2131297306);
        Kit.tapWord(answer, "talk");
        // The popup appears asynchronously after the tap, so the test waits until it is shown
        // before reading dictcontentView.
        Kit.await(() -> f.dictPopup != null && f.dictPopup.isShowing());
        View popup = f.dictcontentView;
        assertEquals("talk", Kit.text(popup, R.id.tv_word));
        // Slashes and stress marks are removed first, so a phonetic field holding only "//" fails
        // the check.
        assertFalse(Kit.text(popup, R.id.tv_ph_en).replace("/", "").replace("ˈ", "").isEmpty());
        assertTrue(((RecyclerView) popup.findViewById(R.id.rv_definition)).getAdapter().getItemCount() > 0);
        // Snapshots the counter: the tap counts as spoken only if the counter then rises above
        // this value.
        int spoken = Kit.spoken.get();
        popup.findViewById(2131296938).performClick();
        Kit.await(() -> Kit.spoken.get() > spoken);
        // The word starts out not favourited, so the click must select it rather than toggle it
        // off.
        assertFalse(f.ivFavorite.isSelected());
        f.ivFavorite.performClick();
        Kit.await(() -> f.ivFavorite.isSelected());
        f.mDataBinding.tvWordBook.performClick();
        // Kit.next() is the intent that the tvWordBook click started, and it is used to open the
        // book itself.
        WordBookActivity book = wordBook(Kit.next());
        assertEquals("talk", Kit.text(Kit.item(book.mDataBinding.recyclerView, 0), R.id.word));
        // llBlank is the empty-list view, so it stays hidden once the list holds "talk".
        assertEquals(View.GONE, book.mDataBinding.llBlank.getVisibility());
    }

    @Test
    public void wordBookPronouncesOpensDetailAndUnfavourites() throws Exception {
        // Builds the favourite's stored info from the server's own translation of "apple", so the
        // book row has real meanings without going through the popup.
        String info = GsonUtils.toJson(ApiClient.getInstance().getApi().translateWord("apple").execute().body().getData());
        ApiClient.getInstance().getApi().addFavoriteWord("apple", info).execute();
        WordBookActivity book = wordBook(new Intent());
        View row = Kit.item(book.mDataBinding.recyclerView, 0);
        assertEquals("apple", Kit.text(row, R.id.word));
        // The star is tapped only after aliSTSBean is set, and only then is speech expected.
        Kit.await(() -> book.aliSTSBean != null);
        int spoken = Kit.spoken.get();
        row.findViewById(R.id.word_book_star).performClick();
        Kit.await(() -> Kit.spoken.get() > spoken);

        row.performClick();
        WordBookDetailsActivity detail = Kit.open(WordBookDetailsActivity.class, Kit.next());
        assertEquals("apple", detail.mDataBinding.tvWord.getText().toString());
        assertTrue(detail.mDataBinding.rvDefinition.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, detail.mDataBinding.rvExample.getVisibility());
        Kit.await(() -> detail.aliSTSBean != null);
        int before = Kit.spoken.get();
        detail.mDataBinding.ivPlayWord.performClick();
        Kit.await(() -> Kit.spoken.get() > before);

        // The detail page opens already favourited. Unfavouriting it there empties the open book's
        // list, which then shows llBlank without being reopened.
        assertTrue(detail.mDataBinding.ivFavorite.isSelected());
        detail.mDataBinding.ivFavorite.performClick();
        Kit.await(() -> !detail.mDataBinding.ivFavorite.isSelected());
        Kit.await(() -> book.favoriteWords.isEmpty());
        assertEquals(View.VISIBLE, book.mDataBinding.llBlank.getVisibility());

        // Clears the signed-in user, so the next favourite tap must start LoginActivity instead of
        // calling the server.
        UserManager.saveUser(null, true);
        detail.mDataBinding.ivFavorite.performClick();
        assertTrue(Kit.nextName().endsWith("LoginActivity"));
    }

    @Test
    public void wordWithoutMeaningsOpensItsRowThenShowsTheNextWordsAndLeavingReleasesSpeech() throws Exception {
        TalkApi api = ApiClient.getInstance().getApi();
        // Stores "paris" with an empty word_result, so there are no meanings and no examples to
        // show.
        api.addFavoriteWord("paris", "{\"src\":\"paris\",\"parsed_dict\":{\"word_result\":{}}}").execute();
        WordBookActivity book = wordBook(new Intent());
        View row = Kit.item(book.mDataBinding.recyclerView, 0);
        assertEquals(View.GONE, row.findViewById(R.id.mean_type_1).getVisibility());
        row.performClick();
        WordBookDetailsActivity detail = Kit.open(WordBookDetailsActivity.class, Kit.next());
        assertEquals("paris", detail.mDataBinding.tvWord.getText().toString());
        assertEquals(View.GONE, detail.mDataBinding.rvExample.getVisibility());

        // the list now holds a word with meanings: the row shows them
        api.removeFavoriteWord("paris").execute();
        // Swaps the only favourite for "apple" with full translation data.
        api.addFavoriteWord("apple", GsonUtils.toJson(api.translateWord("apple").execute().body().getData())).execute();
        // This event makes the open book reload its favourites without being recreated.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_FAVORITE", null));
        Kit.await(() -> !book.favoriteWords.isEmpty() && "apple".equals(book.favoriteWords.get(0).getWord()));
        // The row is fetched again because the reload rebinds the list, and the old row view may
        // show stale data.
        View again = Kit.item(book.mDataBinding.recyclerView, 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.mean_type_1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mean_type_1_content).getVisibility());

        // leaving both screens ends their players and speech engines
        Kit.await(() -> book.aliSTSBean != null && detail.aliSTSBean != null);
        // Closes both screens while their speech beans are loaded, then checks that each player is
        // released.
        Kit.closeAll();
        assertEquals(AudioPlayer.PlayState.release, book.mAudioTrack.playState);
        assertEquals(AudioPlayer.PlayState.release, detail.mAudioTrack.playState);
        // startTts returning ERROR_NOT_INITIALIZED shows that each screen's engine was released on
        // close.
        assertEquals(NativeNui.ERROR_NOT_INITIALIZED, book.nativeNui.startTts("1", "", "apple"));
        assertEquals(NativeNui.ERROR_NOT_INITIALIZED, detail.nativeNui.startTts("1", "", "apple"));
    }
}
