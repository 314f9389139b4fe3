/*
 * Subclass of BaseBottomMenuActivity that adds view notification and threading. onCreate and
 * setContentView route through an OnViewChangedNotifier, onActivityResult passes write-settings
 * results on to onWriteSettingsResult, runAfterDelay posts its work to the main thread, and
 * waitForReadyAndRun is handed to TaskScheduler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;

public final class BaseBottomMenuActivity_ extends BaseBottomMenuActivity
  implements HasViews
{
  /**
   * Receives listeners registered during onCreate and is told after each setContentView so they
   * can bind views.
   */
  public final OnViewChangedNotifier viewTreeOwnerRegistry = new OnViewChangedNotifier();

  public BaseBottomMenuActivity_()
  {
    new HashMap<>();
  }

  @Override
  public <T extends View> T internalFindViewById(int i)
  {
    return getDelegate().findViewById(i);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 49 is handled here; every result still reaches the superclass first.
    switch (requestCode)
    {
    case 49:
      onWriteSettingsResult(resultCode);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier parentTreeOwner = this.viewTreeOwnerRegistry;
    // Installed only around super.onCreate so registrations there land on this activity's
    // notifier; the previous notifier is put back afterwards.
    OnViewChangedNotifier previousOwner = OnViewChangedNotifier.replaceNotifier(parentTreeOwner);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousOwner);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    initViewTreeOwners();
    getDelegate().setContentView(layoutResID);
    this.viewTreeOwnerRegistry.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    this.viewTreeOwnerRegistry.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewTreeOwnerRegistry.notifyViewChanged(this);
  }

  @Override
  public void runAfterDelay() {
    // Posted under an empty key with no delay.
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        BaseBottomMenuActivity_.this.showLoadingThenRun(null);
      }
    }, 0L);
  }

  @Override
  public void waitForReadyAndRun() {
    // Runs the parent's wait as a task with no delay, so the spin until progressDone happens
    // inside the scheduler and not in the caller.
    TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "")
    {
      @Override
      public void doWork() {
        try {
          BaseBottomMenuActivity_.super.waitForReadyAndRun();
        }
        catch (Throwable localThrowable)
        {
          // Errors from the wait go to the default uncaught-exception handler rather than ending
          // silently inside the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
