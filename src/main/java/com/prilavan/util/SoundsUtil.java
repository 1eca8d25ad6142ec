/*
 * Plays a short raw-resource sound for trading events, but only when a global sounds flag and that
 * event's own setting are both on. One lazily created instance holds at most one MediaPlayer at a
 * time. playSound maps the event type to a raw resource and a setting id, looks the setting up in
 * the "sounds_settings" group, and starts a new player only if no earlier sound is still playing.
 * When playback finishes, onCompletion resets and releases that player and clears the field, so
 * the next call builds a fresh one.
 */
package com.prilavan.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;

public class SoundsUtil implements MediaPlayer.OnCompletionListener {

    public enum SoundType {
        ENTRY_ORDER,
        MARKET_ORDER,
        LIMIT_ORDER,
        CLOSE_ORDER,
        POS_OPEN,
        POS_CLOSED,
        POPUP_MSG,
        MARGIN_CALL;
    }

    /**
     * volatile makes sure another thread reading this field outside the lock sees a fully
     * constructed instance.
     */
    private static volatile SoundsUtil sInstance;

    private final SharedPrefsUtil mSharedPrefs;
    /**
     * Null until the first sound starts and again after each sound completes. It also stays null
     * when MediaPlayer.create returns null.
     */
    private MediaPlayer mMediaPlayer;

    private SoundsUtil() {
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static SoundsUtil getInstance() {
        if (sInstance == null) {
            synchronized (SoundsUtil.class) {
                if (sInstance == null) {
                    sInstance = new SoundsUtil();
                }
            }
        }
        return sInstance;
    }

    public void playSound(Context context, SoundType type) {
        // The global switch is checked first, so no setting lookup happens while sounds are off.
        if (!mSharedPrefs.getSoundsEnabled()) {
            return;
        }
        int res;
        int settingId;

        switch (type) {
            case ENTRY_ORDER:
                res = R.raw.entry_order;
                settingId = R.string.LbSoundEntryOrder;
                break;
            case MARKET_ORDER:
                res = R.raw.market_order;
                settingId = R.string.LbSoundMarketOrder;
                break;
            case LIMIT_ORDER:
                res = R.raw.limit_order;
                settingId = R.string.LbSoundStopLimitOrder;
                break;
            case CLOSE_ORDER:
                res = R.raw.close_order;
                settingId = R.string.LbSoundCloseOrder;
                break;
            case POS_OPEN:
                res = R.raw.position_opened;
                settingId = R.string.LbSoundPositionOpened;
                break;
            case POS_CLOSED:
                res = R.raw.position_closed;
                settingId = R.string.LbSoundPositionClosed;
                break;
            case POPUP_MSG:
                res = R.raw.popup_message;
                settingId = R.string.LbSoundPopup;
                break;
            case MARGIN_CALL:
                res = R.raw.margin_call;
                settingId = R.string.LbStatusMarginCall;
                break;
            // Returns silently for any constant not listed above. It also lets the compiler treat
            // res and settingId as assigned on every path that continues.
            default:
                return;
        }

        Setting setting = mSharedPrefs.findSettingById("sounds_settings", settingId);
        // A setting value of 0 mutes this event, and any other value plays it. A missing setting
        // or a null context also means no sound.
        if (setting != null && setting.getValue() != 0 && context != null) {
            try {
                // Don't interrupt a sound that is still playing
                if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
                    // create returns null when the resource cannot be played, so the null check
                    // below simply skips playback.
                    mMediaPlayer = MediaPlayer.create(context, res);

                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                        mMediaPlayer.setOnCompletionListener(this);
                    }
                }
            } catch (IllegalStateException | Resources.NotFoundException e) {
                // Errors are printed and swallowed, so a missing resource or a bad player state
                // just produces silence.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Nulling the field after release keeps playSound from calling isPlaying on a released
        // player.
        mp.reset();
        mp.release();
        mMediaPlayer = null;
    }
}
