/*
 * UI helpers that run their work on the main looper or through a view: a shared spinner
 * ProgressDialog, snackbar messages, delayed keyboard show and hide, fade and slide animations,
 * view resizing and an animated progress run. The dialog lives in the static progressDialog field,
 * which showProgressDialog creates on demand and dismissProgressDialog clears. animateProgress
 * clears progressDone and hands the stepping to a WaveformProgressTask on a new thread, which sets
 * it back when its loop ends.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import app.dialog.RoundProgressDialog;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public class UiUtils {

    /**
     * Only one dialog exists at a time, and it keeps the Context of the call that created it until
     * dismissProgressDialog clears it.
     */
    public static ProgressDialog progressDialog;
    public static volatile boolean progressDone = true;

    /**
     * 显示一个对话框，用传递的消息加载...
     */
    public static void showProgressDialog(final Context context, final String title, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(context);

                // While a dialog is showing, later calls are ignored, including their new title
                // and message.
                if (progressDialog.isShowing()) {
                    return;
                }

                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                // The title is applied only when UnitUtils.isNotEmpty accepts it, while the
                // message is always applied.
                if (UnitUtils.isNotEmpty(title))
                    progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        });
    }

    /**
     * 隐藏显示的进度对话框
     */
    public static void dismissProgressDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nulling the field makes the next show build a fresh dialog with the new caller's
                // context; a dialog that is not showing is left in place.
                if (UnitUtils.isNotNull(progressDialog) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 用资源ID显示一条消息
     */
    public static void showMessageRes(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    /**
     * 显示一条消息
     */
    public static void showMessage(Context context, String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SnackbarRunnable(context, message, null));
    }

    /**
     * 隐藏屏幕键盘
     */
    public static void hideKeyboard(Context context) {
        // Runs 50 ms later on the main looper; context must be a BaseActivity, or the cast throws
        // ClassCastException when the runnable runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((BaseActivity) context).getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        }, 50);
    }

    /**
     * 显示屏幕键盘
     */
    public static void showKeyboard(Context context, View view) {
        // Posted through the view with a 50 ms delay, so the request runs on the UI thread, with
        // SHOW_FORCED as the show flag.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 50);
    }

    /**
     * 设置逐渐变化的动画，产生渐显/渐隐效果
     */
    public static AlphaAnimation createFadeAnimation(
            float fromAlpha, float toAlpha, Handler handler) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        // The duration comes from R.integer.anim_duration, and an AnimationEndHandler wrapping the
        // caller's handler is the listener.
        animation.setDuration(MyApplication.instance.getResources().
                getInteger(R.integer.anim_duration));
        animation.setAnimationListener(new AnimationEndHandler(handler));
        return animation;
    }

    /**
     * 创建了一个单方向的动画，产生平移效果
     */
    public static TranslateAnimation createSlideAnimation(
            float fromYDelta, float toYDelta, Handler handler) {
        // X stays at 0 while Y moves between fractions of the parent's height, so 1.0 to 0.0
        // slides in from one parent height below.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT,
                fromYDelta, Animation.RELATIVE_TO_PARENT, toYDelta);
        animation.setDuration(MyApplication.instance.getResources().
                getInteger(R.integer.anim_duration));
        animation.setAnimationListener(new AnimationEndHandler(handler));
        return animation;
    }

    /**
     * 执行渐变并隐藏视图。
     */
    public static void fadeOut(final View view) {
        // Views already GONE or INVISIBLE are left alone; the view becomes GONE only after the 200
        // ms fade ends.
        if (view.getVisibility() != View.VISIBLE)
            return;

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    /**
     * 渐显一个视图动画。
     */
    public static void fadeIn(final View view) {
        // Any non-visible view, GONE or INVISIBLE, is animated; it is made VISIBLE when the
        // animation starts so the fade can be seen.
        if (view.getVisibility() == View.VISIBLE)
            return;

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    /**
     * 为视图设置大小。
     *
     * @param view      The view.
     * @param newWidth  The new width, in pixels.
     * @param newHeight The new height, in pixels.
     */
    public static void setViewSize(View view, int newWidth, int newHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = newWidth;
        lp.height = newHeight;
        view.setLayoutParams(lp);
        // Measuring with UNSPECIFIED specs refreshes the view's measured width and height at once,
        // with no bounds from a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 获取活动根视图。
     *
     * @param context The context.
     */
    public static View getContentView(Context context) {
        // Returns the first child of the android.R.id.content frame, the root of the layout set as
        // content; context must be a BaseActivity.
        return ((ViewGroup) (((BaseActivity) context).findViewById(android.R.id.content))).getChildAt(0);
    }
    public static void animateProgress(final RoundProgressDialog dialog, int progress, int max, int duration, int dynamics) {
        // Cleared before the thread starts; WaveformProgressTask sets it to true after its last
        // step.
        progressDone = false;
        int DYNAMICS = dynamics;
        int DURATION = duration;
        // Example: duration 1000 and dynamics 100 give steps 10 and interval 100 ms; going from 20
        // to max 100 gives stepSize 8, so 11 values are sent, 20 through 100. A duration below
        // dynamics makes steps 0, and the next division throws ArithmeticException.
        int steps = DURATION / DYNAMICS;
        float MAX_PROGRESS = (float)max;
        int interval = DURATION / steps;
        float stepSize = (MAX_PROGRESS - (float)progress) * 1.0F / (float)steps;
        // This main-looper handler applies each value the task sends as msg.obj, so those values
        // reach setProgress on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int value = (Integer) msg.obj;
                dialog.setProgress(value);
            }
        };

        Thread computerTask  = new Thread(new WaveformProgressTask(steps, progress, stepSize, handler, dialog, interval));
        computerTask.start();
    }
}
