/*
 * Robolectric tests drive MainActivity's ten numbered title/message slots, its buttons, the intro
 * overlay and back handling, then check the result through views, the shadow notification manager,
 * toasts and the APP.db SQLite database read directly. Each test starts from launch(), acts with
 * type() and click(), and checks database state through query() and seen(). A second launch() in
 * the same test reads the same database, so it sees what earlier activity instances wrote.
 * snackbar() must advance the main looper before it reads anything, because the snackbar appears
 * through posted work.
 */
package com.torrenia.PushS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so views are attached and the activity's
     * onCreate database work has already run when this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper by the given time, which runs posted and delayed tasks such
     * as fades and the snackbar's appearance.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the same APP.db file the activity writes, joins the columns of each row with ":" and
     * the rows with spaces, so rows (1,0) and (2,1) come back as "1:0 2:1", and an empty result
     * comes back as "".
     */
    private String query(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("APP.db", Context.MODE_PRIVATE, null);
        StringBuilder rows = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // The ternary keeps a colon off the front of each row.
                for (int i = 0; i < c.getColumnCount(); i++) rows.append(i == 0 ? "" : ":").append(c.getString(i));
                rows.append(' ');
            }
        }
        // The try block has already closed the cursor, so the database can be closed here without
        // leaving an open cursor on it.
        db.close();
        return rows.toString().trim();
    }

    private String seen() {
        // Casting the id to an integer sorts "10" after "9"; as text, "10" would sort before "2".
        return query("SELECT tableid, seen FROM DETAILS ORDER BY CAST(tableid AS INTEGER);");
    }

    /** The text of the snackbar on screen, or null when none shows. */
    private String snackbar(MainActivity activity) {
        // Idling first gives the snackbar time to be shown and attached to the decor view, where
        // its text view is searched.
        idle(600);
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private ShadowNotificationManager notifications() {
        // The shadow records notifications by id, so tests can read getNotification(slot) and
        // count them with size().
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private EditText field(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private void type(MainActivity activity, int id, String text) {
        field(activity, id).setText(text);
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private int textColor(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private int background(MainActivity activity, int id) {
        // Returns the drawable resource the background was created from, so tests compare
        // R.drawable ids instead of pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchShowsCustomActionBarAndRestoresStoredSlots() {
        MainActivity first = launch();
        ActionBar bar = first.getSupportActionBar();
        // The display options must be exactly the custom-view flag, with title and home options
        // off.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions());
        assertNotNull(bar.getCustomView().findViewById(R.id.sidemenu));
        // Both tables exist after one launch, and they sort by name to "DEMO DETAILS".
        assertEquals("DEMO DETAILS", query("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('DETAILS','DEMO') ORDER BY name;"));

        SQLiteDatabase db = first.openOrCreateDatabase("APP.db", Context.MODE_PRIVATE, null);
        // The four values go by column position: slot id, title, message and seen flag. The second
        // launch shows them in slot 2 and leaves the other slots empty.
        db.execSQL("INSERT INTO DETAILS VALUES ('2','Milk','Buy milk','1');");
        db.close();
        MainActivity second = launch();
        assertEquals("Milk", field(second, R.id.title2).getText().toString());
        assertEquals("Buy milk", field(second, R.id.message2).getText().toString());
        assertEquals("", field(second, R.id.title1).getText().toString());
    }

    @Test
    public void introFadesOutOnceAndStaysDismissed() {
        MainActivity activity = launch();
        View intro = activity.findViewById(R.id.activity_demo);
        assertEquals(View.VISIBLE, intro.getVisibility());

        click(activity, R.id.gotit);
        // One second of looper time lets the fade finish before the view is set to GONE.
        idle(1000);
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals("1", query("SELECT count(*) FROM DEMO;"));
        // A second click adds no second DEMO row, so dismissal is recorded once.
        click(activity, R.id.gotit);
        assertEquals("1", query("SELECT count(*) FROM DEMO;"));

        // Once a DEMO row exists, a fresh launch has no intro view at all, so the lookup returns
        // null.
        assertNull(launch().findViewById(R.id.activity_demo));
    }

    @Test
    public void focusHighlightsOnlyTheFocusedSlot() {
        MainActivity activity = launch();
        // A focused title highlights its field, the slot number and the "a" label, and leaves the
        // "b" label light.
        field(activity, R.id.title2).requestFocus();
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.title2));
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.textView2));
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.textViewa2));
        assertEquals(color(R.color.numbertextlight), textColor(activity, R.id.textViewb2));
        assertEquals(R.drawable.clearnotifcolor, background(activity, R.id.clearnotification2));

        // A focused message highlights the "b" label instead. Moving focus also returns the
        // previous slot to its plain colors and its plain clear background.
        field(activity, R.id.message3).requestFocus();
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.message3));
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.textView3));
        assertEquals(color(R.color.gradientleft), textColor(activity, R.id.textViewb3));
        assertEquals(color(R.color.numbertextlight), textColor(activity, R.id.textViewa3));
        assertEquals(R.drawable.clearnotifcolor, background(activity, R.id.clearnotification3));
        assertEquals(color(R.color.text), textColor(activity, R.id.title2));
        assertEquals(color(R.color.numbertext), textColor(activity, R.id.textView2));
        assertEquals(color(R.color.numbertextlight), textColor(activity, R.id.textViewa2));
        assertEquals(R.drawable.clearnotif, background(activity, R.id.clearnotification2));
    }

    @Test
    public void sendPostsOngoingNotificationsForFilledSlotsOnly() {
        MainActivity activity = launch();
        type(activity, R.id.title1, "Milk");
        type(activity, R.id.message1, "Buy milk");
        // A title of blanks counts as empty, so slot 2 posts nothing. Slot 3 posts with a message
        // alone.
        type(activity, R.id.title2, "   ");
        type(activity, R.id.message3, "Call home");
        click(activity, R.id.send);

        Notification first = notifications().getNotification(1);
        assertEquals("Milk", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Buy milk", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Call home", notifications().getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Notification ids match slot numbers, and only the two filled slots post. The seen string
        // marks just those slots among the ten rows.
        assertEquals(2, notifications().size());
        assertEquals("1:1 2:0 3:1 4:0 5:0 6:0 7:0 8:0 9:0 10:0", seen());
        assertEquals("Sent", snackbar(activity));

        type(activity, R.id.title1, "");
        type(activity, R.id.message1, "");
        // Resending after slot 1 is emptied cancels its notification and keeps slot 3's.
        click(activity, R.id.send);
        assertNull(notifications().getNotification(1));
        assertNotNull(notifications().getNotification(3));
    }

    @Test
    public void sendWithEveryFieldBlankPostsNothing() {
        MainActivity activity = launch();
        click(activity, R.id.send);
        assertEquals(0, notifications().size());
        assertNull(snackbar(activity));
    }

    @Test
    public void clearButtonEmptiesItsSlotOnly() {
        MainActivity activity = launch();
        // Clearing a slot that is already empty shows no snackbar.
        click(activity, R.id.clearnotification5);
        assertNull(snackbar(activity));

        type(activity, R.id.title3, "Milk");
        type(activity, R.id.message3, "Buy milk");
        type(activity, R.id.title4, "Bread");
        click(activity, R.id.send);
        click(activity, R.id.clearnotification3);
        assertEquals("", field(activity, R.id.title3).getText().toString());
        assertEquals("", field(activity, R.id.message3).getText().toString());
        assertNull(notifications().getNotification(3));
        assertNotNull(notifications().getNotification(4));
        // Clearing slot 3 deletes its DETAILS row outright, so id 3 is missing here, while slot 4,
        // filled with a title only, stays marked seen.
        assertEquals("1:0 2:0 4:1 5:0 6:0 7:0 8:0 9:0 10:0", seen());
        assertEquals("Cleared", snackbar(activity));
    }

    @Test
    public void clearAllEmptiesTheFormButKeepsTheRows() {
        MainActivity activity = launch();
        click(activity, R.id.clear);
        assertNull(snackbar(activity));

        type(activity, R.id.title1, "Milk");
        type(activity, R.id.message4, "Call home");
        click(activity, R.id.send);
        // Clear all cancels every notification and resets every seen flag to 0, but all ten rows
        // remain.
        click(activity, R.id.clear);
        assertEquals("", field(activity, R.id.title1).getText().toString());
        assertEquals("", field(activity, R.id.message4).getText().toString());
        assertEquals(0, notifications().size());
        assertEquals("1:0 2:0 3:0 4:0 5:0 6:0 7:0 8:0 9:0 10:0", seen());
        assertEquals("Cleared all", snackbar(activity));
    }

    @Test
    public void fetchBringsBackTheClearedForm() {
        MainActivity activity = launch();
        type(activity, R.id.title4, "Milk");
        type(activity, R.id.message4, "Buy milk");
        click(activity, R.id.send);
        click(activity, R.id.clear);
        // Fetch refills slot 4 from its stored row and sets the seen flag to 1 on every row,
        // including the slots that were never filled.
        click(activity, R.id.fetch);
        assertEquals("Milk", field(activity, R.id.title4).getText().toString());
        assertEquals("Buy milk", field(activity, R.id.message4).getText().toString());
        assertEquals("1:1 2:1 3:1 4:1 5:1 6:1 7:1 8:1 9:1 10:1", seen());
    }

    @Test
    public void sideMenuButtonNamesTheDeveloper() {
        MainActivity activity = launch();
        // The side-menu button lives in the action bar's custom view, not in the activity layout,
        // so it is found there.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.sidemenu).performClick();
        assertEquals("Developed by Northwind Labs", snackbar(activity));
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Sleeping 2100 ms puts the next press outside the two-second window, so it acts as a new
        // first press. It shows a second toast and does not finish, and the third press, made at
        // once, finishes the activity.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingANotificationOpensTheApp() throws Exception {
        MainActivity activity = launch();
        type(activity, R.id.title1, "Milk");
        click(activity, R.id.send);
        // Sending the content intent makes Robolectric record the activity it starts, which is
        // then read back as the next started activity.
        notifications().getNotification(1).contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
