/*
 * Lets the user fill up to ten numbered title/message slots and post each non-blank slot as an
 * ongoing notification whose id is the slot number. The slot text is kept in a local SQLite table,
 * so onCreate can refill the fields through startapp. sendNotification rewrites that table from
 * the screen, and the clear actions empty the fields and cancel notifications. clearForm only
 * marks the stored rows unseen, so fetchForm can mark them seen again and reload them. A second
 * table records whether the one-time demo overlay was dismissed, and focus listeners highlight the
 * slot being edited.
 */
package com.torrenia.PushS;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every slot is found by building a resource name from a fixed prefix plus a number from 1 to 10,
 * so the layout must define all ten of each view id used below.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**************************************************************************************************************************************************************************************************************************************************  ACTIONBAR  *************************************************************************************************************************************************************************************************************************************************************************************************/
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Because setDisplayOptions is given only DISPLAY_SHOW_CUSTOM, the default title and home
        // views are switched off and only this custom layout shows in the action bar.
        getSupportActionBar().setCustomView(R.layout.actionbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The drawable background is applied only on Lollipop and later, so older devices keep
            // the theme's action bar background.
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_img));
        }
        // The content view must be set before any findViewById call or the demo inflate below,
        // because both look up views in this layout.
        setContentView(R.layout.activity_main);

        /****************************************************************************************************************************************************************************************************************************************************  DATABASE INITIALIZATION  *************************************************************************************************************************************************************************/
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        // DETAILS holds one row per slot: tableid is the slot number as text, and seen is '1' or
        // '0'. startapp shows only rows marked '1'. IF NOT EXISTS lets this run on every launch
        // without touching saved rows.
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS DETAILS(tableid varchar(15),title varchar(500),message varchar(500),seen varchar(1));");
        // DEMO is empty until gotIt inserts its marker row, and onCreate only checks whether any
        // row exists.
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS DEMO(shown varchar(1));");
        mydatabase.close();
        /**********************************************************************************************************************************************************************************************************************************************  APP START  *************************************************************************************************************************************************************************/
        SQLiteDatabase mydatabase2 = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        // count(*) always returns exactly one row, so moveToFirst and getInt(0) are valid even
        // when the table is empty.
        Cursor demo = mydatabase2.rawQuery("SELECT count(*)  FROM DEMO;", null);
        demo.moveToFirst();
        int countdemo= demo.getInt(0);
        if (countdemo<1){
            // The demo overlay is attached on top of the content root, over the main layout. gotIt
            // later finds it by R.id.activity_demo and fades it out.
            this.getLayoutInflater().inflate(R.layout.activity_demo, this.findViewById(android.R.id.content), true);
        }
        demo.close();
        mydatabase2.close();

        // Saved text is restored before the focus listeners are attached, so filling the fields
        // here does not pass through those listeners.
        startapp();
        /****************************************************************************************************************************************************************************************************************************************************  FOCUS CHANGE option  *************************************************************************************************************************************************************************/
        for (int i=1;i<=10;i++) {
            // For slot i, the views are title{i}, message{i}, textView{i} (number), textViewa{i}
            // and textViewb{i} (labels), and clearnotification{i} (clear button). If any of these
            // is missing, findViewById returns null and the listener setup fails.
            final int titleId = getResources().getIdentifier("title" + i, "id", getPackageName());
            final EditText title = findViewById(titleId);
            final int messageId= getResources().getIdentifier("message" + i, "id", getPackageName());
            final EditText message = findViewById(messageId);
            final int numberId = getResources().getIdentifier("textView" + i, "id", getPackageName());
            final TextView number = findViewById(numberId);
            final int titleLabelId = getResources().getIdentifier("textViewa" + i, "id", getPackageName());
            final TextView titleLabel = findViewById(titleLabelId);
            final int messageLabelId = getResources().getIdentifier("textViewb" + i, "id", getPackageName());
            final TextView messageLabel = findViewById(messageLabelId);
            final int clearButtonId = getResources().getIdentifier("clearnotification" + i, "id", getPackageName());
            final Button clearButton = findViewById(clearButtonId);

            // hasFocus is never read, so this handler repaints the slots both when the title gains
            // focus and when it loses it.
            title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                @SuppressLint("NewApi")
                public void onFocusChange(View v, boolean hasFocus) {
                    // Every slot is first reset to the neutral colours. This removes a highlight
                    // left on another slot before this slot is coloured below.
                    for (int j=1;j<=10;j++) {
                        int slotTitleId = getResources().getIdentifier("title" + j, "id", getPackageName());
                        EditText slotTitle = findViewById(slotTitleId);
                        int slotMessageId = getResources().getIdentifier("message" + j, "id", getPackageName());
                        EditText slotMessage = findViewById(slotMessageId);

                        int slotNumberId = getResources().getIdentifier("textView" + j, "id", getPackageName());
                        TextView slotNumber = findViewById(slotNumberId);
                        int slotTitleLabelId = getResources().getIdentifier("textViewa" + j, "id", getPackageName());
                        TextView slotTitleLabel = findViewById(slotTitleLabelId);
                        int slotMessageLabelId = getResources().getIdentifier("textViewb" + j, "id", getPackageName());
                        TextView slotMessageLabel = findViewById(slotMessageLabelId);
                        int slotClearButtonId = getResources().getIdentifier("clearnotification" + j, "id", getPackageName());
                        Button slotClearButton = findViewById(slotClearButtonId);

                        slotTitle.getBackground().setColorFilter(getResources().getColor(R.color.textunder), PorterDuff.Mode.SRC_ATOP);
                        slotTitle.setTextColor(getResources().getColor(R.color.text));
                        slotMessage.getBackground().setColorFilter(getResources().getColor(R.color.textunder), PorterDuff.Mode.SRC_ATOP);
                        slotMessage.setTextColor(getResources().getColor(R.color.text));
                        slotNumber.setTextColor(getResources().getColor(R.color.numbertext));
                        slotTitleLabel.setTextColor(getResources().getColor(R.color.numbertextlight));
                        slotMessageLabel.setTextColor(getResources().getColor(R.color.numbertextlight));
                        slotClearButton.setBackgroundResource(R.drawable.clearnotif);
                    }
                    // Only this slot's title, number, title label and clear button get the accent
                    // colour. The message field and its label stay neutral.
                    title.getBackground().setColorFilter(getResources().getColor(R.color.gradientleft), PorterDuff.Mode.SRC_ATOP);
                    title.setTextColor(getResources().getColor(R.color.gradientleft));
                    number.setTextColor(getResources().getColor(R.color.gradientleft));
                    titleLabel.setTextColor(getResources().getColor(R.color.gradientleft));
                    clearButton.setBackgroundResource(R.drawable.clearnotifcolor);
                }
            });
            // This mirrors the title listener, but it highlights the message field and the message
            // label instead of the title pair.
            message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                @SuppressLint("NewApi")
                public void onFocusChange(View v, boolean hasFocus) {
                    for (int j=1;j<=10;j++) {
                        int slotTitleId = getResources().getIdentifier("title" + j, "id", getPackageName());
                        EditText slotTitle = findViewById(slotTitleId);
                        int slotMessageId = getResources().getIdentifier("message" + j, "id", getPackageName());
                        EditText slotMessage = findViewById(slotMessageId);

                        int slotNumberId = getResources().getIdentifier("textView" + j, "id", getPackageName());
                        TextView slotNumber = findViewById(slotNumberId);
                        int slotTitleLabelId = getResources().getIdentifier("textViewa" + j, "id", getPackageName());
                        TextView slotTitleLabel = findViewById(slotTitleLabelId);
                        int slotMessageLabelId = getResources().getIdentifier("textViewb" + j, "id", getPackageName());
                        TextView slotMessageLabel = findViewById(slotMessageLabelId);
                        int slotClearButtonId = getResources().getIdentifier("clearnotification" + j, "id", getPackageName());
                        Button slotClearButton = findViewById(slotClearButtonId);

                        slotTitle.getBackground().setColorFilter(getResources().getColor(R.color.textunder), PorterDuff.Mode.SRC_ATOP);
                        slotTitle.setTextColor(getResources().getColor(R.color.text));
                        slotMessage.getBackground().setColorFilter(getResources().getColor(R.color.textunder), PorterDuff.Mode.SRC_ATOP);
                        slotMessage.setTextColor(getResources().getColor(R.color.text));
                        slotNumber.setTextColor(getResources().getColor(R.color.numbertext));
                        slotTitleLabel.setTextColor(getResources().getColor(R.color.numbertextlight));
                        slotMessageLabel.setTextColor(getResources().getColor(R.color.numbertextlight));
                        slotClearButton.setBackgroundResource(R.drawable.clearnotif);
                    }
                    message.getBackground().setColorFilter(getResources().getColor(R.color.gradientleft), PorterDuff.Mode.SRC_ATOP);
                    message.setTextColor(getResources().getColor(R.color.gradientleft));
                    number.setTextColor(getResources().getColor(R.color.gradientleft));
                    messageLabel.setTextColor(getResources().getColor(R.color.gradientleft));
                    clearButton.setBackgroundResource(R.drawable.clearnotifcolor);
                }
            });
        }
    }
    /**********************************************************************************************************************************************************************************************************************************************  HIDE KEYBOARD  *************************************************************************************************************************************************************************/
    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token. With no focused view
        // there is no token, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**********************************************************************************************************************************************************************************************************************************************  APP START  *************************************************************************************************************************************************************************/
    private void startapp() {
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        Cursor details;
        // Only rows with seen '1' are shown, so a form that clearForm emptied stays empty until
        // fetchForm marks its rows seen again.
        details = mydatabase.rawQuery("SELECT * FROM DETAILS;", null);
        // Each row's tableid picks the slot whose fields are filled. For example, a row
        // ('3','Hi','there','1') sets title3 to "Hi" and message3 to "there".
        if (details != null ) {
            if  (details.moveToFirst()) {
                do {
                    // Rows not marked '1' are skipped, and their fields are left with whatever
                    // text they already hold, not blanked.
                    if (!"1".equals(details.getString(3))) continue;
                    String did = details.getString(0);
                    String dtitle = details.getString(1);
                    String dmessage = details.getString(2);

                    // tableid must be a slot number from 1 to 10, or the resource lookup finds no
                    // matching field.
                    int titleId = getResources().getIdentifier("title" + did, "id", getPackageName());
                    EditText title = findViewById(titleId);
                    title.setText(dtitle);

                    int messageId = getResources().getIdentifier("message" + did, "id", getPackageName());
                    EditText message = findViewById(messageId);
                    message.setText(dmessage);

                } while (details.moveToNext());
            }
            details.close();
        }
        mydatabase.close();
    }
    /**
     * Removes the slot's row completely, so a later fetchForm has nothing to restore for it until
     * sendNotification writes the row again.
     */
    private void clearnotifdb(int slot){
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        // The slot number is bound as a string because tableid is stored as text by
        // sendNotification.
        mydatabase.delete("DETAILS", "tableid = ?", new String[] { String.valueOf(slot) });
        mydatabase.close();
    }
    /**
     * Keeps every row but marks it unseen, so startapp no longer shows it while fetchForm can
     * still bring it back.
     */
    private void clearFormdb(){
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        // No WHERE clause is used, so all ten slots are hidden at once. This matches clearForm
        // emptying every field.
        mydatabase.execSQL("UPDATE DETAILS SET seen='0';");
        mydatabase.close();
    }
    /**
     * Marks every stored row seen and then reloads the fields. Rows saved for blank slots come
     * back as empty text.
     */
    private void fetchFormdb(){
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        mydatabase.execSQL("UPDATE DETAILS SET seen='1';");
        mydatabase.close();

        // The fields must be reloaded after the update is closed, because startapp opens the
        // database itself and reads only seen '1' rows.
        startapp();
    }
    /**********************************************************************************************************************************************************************************************************************************************  GOT IT / SEND NOTIFICATION  *************************************************************************************************************************************************************************/
    public void gotIt(View view) {
        // This view exists only when onCreate inflated the overlay because the DEMO table was
        // empty.
        final ConstraintLayout demoLayout = findViewById(R.id.activity_demo);

        // The fade runs first, and the view is set to GONE only when it ends. This keeps the
        // overlay from staying in the layout fully transparent.
        demoLayout.animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        demoLayout.setVisibility(View.GONE);
                    }
                });

        // The delete before the insert keeps DEMO at one row even if this runs twice. Any row at
        // all stops onCreate from showing the overlay again.
        SQLiteDatabase mydatabase = this.openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        mydatabase.execSQL("DELETE FROM DEMO;");
        mydatabase.execSQL("INSERT INTO DEMO VALUES ('1');");
        mydatabase.close();
    }

    /**
     * Rebuilds both the notifications and the DETAILS table from all ten fields, then shows "Sent"
     * only if at least one slot was posted.
     */
    public void sendNotification(View view) {
        hideKeyboard();

        NotificationManager nm=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id stays null below Android O, where channels do not exist. It is set to
        // "PushS" on O and later, and the builder is always given this value.
        String NOTIFICATION_CHANNEL_ID = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = "PushS";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PushS", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription("PushS");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            // The channel is registered again on every call. Creating a channel with an id that
            // already exists is allowed.
            nm.createNotificationChannel(mChannel);
        }

        boolean sent=false;
        SQLiteDatabase mydatabase = openOrCreateDatabase("APP.db", MODE_PRIVATE, null);
        // The table is wiped and then refilled with exactly one row per slot, so rows deleted
        // earlier by clearNotif come back here.
        mydatabase.execSQL("DELETE FROM DETAILS;");
        // The slots are walked from 10 down to 1. Each slot number is used both as the stored
        // tableid and as the notification id.
        for (int i=10;i>=1;i--){
            String tbid=String.valueOf(i);

            int titleId = getResources().getIdentifier("title" + i, "id", getPackageName());
            int messageId = getResources().getIdentifier("message" + i, "id", getPackageName());
            final EditText title = findViewById(titleId);
            final String titleText = title.getText().toString();
            final EditText message = findViewById(messageId);
            final String messageText = message.getText().toString();

            // A slot counts as blank only if both title and message are empty after trim. For
            // example, title "  " with message "" is blank, but title "" with message "x" is sent.
            if (titleText.trim().length() == 0 && messageText.trim().length() == 0) {
                mydatabase.execSQL("INSERT INTO DETAILS VALUES (?,?,?,'0');", new Object[] { tbid, titleText, messageText });
                // Blank slots are still stored, with seen '0', and any notification already posted
                // for that slot number is cancelled.
                nm.cancel(i);
            }
            else{
                // Untrimmed text is stored and posted, so surrounding spaces survive a reload
                // through startapp.
                mydatabase.execSQL("INSERT INTO DETAILS VALUES (?,?,?,'1');", new Object[] { tbid, titleText, messageText });

                // setOngoing(true) keeps the notification from being swiped away, so it goes only
                // through the cancel calls in this class.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(titleText)
                        .setPriority(4)
                        .setContentText(messageText)
                        .setOngoing(true)
                        .setColor(getResources().getColor(R.color.gradientdark));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_launcher_push_black);
                }
                else{
                    notificationBuilder.setSmallIcon(R.drawable.ic_launcher_push);
                }

                // Tapping a notification starts the app's launcher intent. All slots use request
                // code 0 with no flags.
                Intent notificationIntent = getPackageManager().getLaunchIntentForPackage("com.torrenia.PushS");
                PendingIntent notifI = PendingIntent.getActivity(this, 0, notificationIntent, 0);
                notificationBuilder.setContentIntent(notifI);

                // Using slot i as the id means resending a slot replaces its earlier notification
                // instead of adding a second one.
                nm.notify(i, notificationBuilder.build());
                sent=true;
            }
        }
        mydatabase.close();
        // The snackbar text is centred by setting gravity on the snackbar's internal text view and
        // telling it to align by gravity.
        if (sent) {
            Snackbar snackbar = Snackbar.make(view, "Sent", Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackbar.show();
        }
    }
    /**********************************************************************************************************************************************************************************************************************************************  CLEAR  *************************************************************************************************************************************************************************/
    public void clearNotif(View view) {
        Button myButton1 = (Button) view;
        String myButtonText = myButton1.getText().toString();
        // The slot number is read from the tapped button's own text, so each clear button's label
        // must be a plain integer from 1 to 10, or parseInt throws.
        final int slot = Integer.parseInt(myButtonText);

        NotificationManager nm=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is set up here the same way as in sendNotification before the slot's
        // notification is cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "PushS";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PushS", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription("PushS");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            nm.createNotificationChannel(mChannel);
        }

        int titleId = getResources().getIdentifier("title" + slot, "id", getPackageName());
        int messageId = getResources().getIdentifier("message" + slot, "id", getPackageName());

        final EditText title = findViewById(titleId);
        final String titleText = title.getText().toString();
        // The old text is captured before the field is emptied, so the check below can tell
        // whether there was anything to clear.
        title.setText("");

        final EditText message = findViewById(messageId);
        final String messageText = message.getText().toString();
        message.setText("");

        // The notification with this slot's id is cancelled even if the fields were already empty.
        nm.cancel(slot);

        // "Cleared" appears only when the title or the message had non-blank text. For example,
        // clearing an all-space slot cancels it quietly.
        if (titleText.trim().length() != 0 || messageText.trim().length() != 0) {
            Snackbar snackbar = Snackbar.make(view, "Cleared", Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackbar.show();
        }
        // The row is deleted, not marked unseen, so fetchForm cannot restore a slot cleared one at
        // a time.
        clearnotifdb(slot);
    }

    /**
     * Empties all ten fields and cancels notification ids 10 down to 1. The rows are kept but
     * hidden, so fetchForm can undo this.
     */
    public void clearForm(View view) {
        boolean cleared=false;
        for (int i=10;i>=1;i--){

            // The notification service and the channel setup run again on every pass of the loop,
            // not once before it.
            NotificationManager nm=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "PushS";
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PushS", NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                mChannel.setDescription("PushS");
                mChannel.enableLights(true);
                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(false);
                mChannel.setShowBadge(false);
                nm.createNotificationChannel(mChannel);
            }

            int titleId = getResources().getIdentifier("title" + i, "id", getPackageName());
            int messageId = getResources().getIdentifier("message" + i, "id", getPackageName());

            final EditText title = findViewById(titleId);
            final String titleText = title.getText().toString();
            title.setText("");

            final EditText message = findViewById(messageId);
            final String messageText = message.getText().toString();
            message.setText("");

            nm.cancel(i);
            // One non-blank slot is enough to show "Cleared all". If all ten were blank, nothing
            // is shown.
            if (titleText.trim().length() != 0 || messageText.trim().length() != 0) {
                cleared=true;
            }
        }

        if (cleared) {
            Snackbar snackbar = Snackbar.make(view, "Cleared all", Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackbar.show();
        }
        // The database is updated only after the loop, so every row is marked unseen whether or
        // not its field had text.
        clearFormdb();
    }
    /**
     * Restores the text hidden by clearForm into the fields. It does not post any notifications;
     * that happens only through sendNotification.
     */
    public void fetchForm(View view) {
        fetchFormdb();
    }
    /**********************************************************************************************************************************************************************************************************************************************  SIDE MENU  *************************************************************************************************************************************************************************/
    public void opensidemenu(View view) {
        // Shows a fixed credit line in a short, centred snackbar instead of opening a menu.
        Snackbar snackbar = Snackbar.make(view, "Developed by Northwind Labs",Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        snackbar.show();
    }
    /**
     * TIME_DELAY is the window in milliseconds within which a second back press closes the
     * activity.
     */
    long TIME_DELAY = 2000;
    /**
     * back_pressed starts at 0, so the first back press is always older than the window and only
     * shows the toast.
     */
    long back_pressed;
    @Override
    public void onBackPressed() {
        // For example, a press at 10,000 ms shows the toast. A second press at 11,500 ms passes
        // the check because 10,000 + 2,000 > 11,500, and the activity closes.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) super.onBackPressed();
        else Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
        // The time is saved on every press, including the one that shows the toast. A slow third
        // press at 12,500 ms therefore shows the toast again and starts a new window.
        back_pressed = System.currentTimeMillis();
    }
}
