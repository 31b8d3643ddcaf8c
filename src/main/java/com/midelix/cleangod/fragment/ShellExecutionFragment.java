/*
 * Runs typed shell commands in a background task and appends their output to a result field, each
 * round ending with a "<dir> $ " prompt. executeInputCommand trims the text, rejects empty input
 * and passes the static working directory with the command to startCommand. startCommand cancels a
 * running task and starts a BackgroundTask whose start callback shows a loading dialog. The
 * worker's return value is not displayed: text reaches the screen only through ShellResult events
 * observed in subscribeResults, which handleResult appends on the main thread. Dismissing the
 * loading dialog cancels the task, and onDestroy drops the event subscription.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.model.StringPair;
import com.midelix.cleangod.shell.ShellExecutor;
import com.midelix.cleangod.shell.ShellExecutor.ShellResult;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.cache.EventBus;
import com.rengwuxian.materialedittext.MaterialEditText;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShellExecutionFragment extends BaseFragment
{

	/**
	 * Created lazily in subscribeResults and released in onDestroy.
	 */
	CompositeSubscription subscription;
	/**
	 * The current background command; it is nulled only when it is cancelled while running.
	 */
	AsyncTask<StringPair, Void, ShellResult> task;
	/**
	 * Static, so every instance shares it; both the prompt and each new command read it, and it
	 * starts at "/".
	 */
	public static String workingDirectory = "/";
	@BindView(R.id.met_command)
	MaterialEditText metCommand;
	@BindView(R.id.btn_execute)
	AppCompatButton  btnExecute;
	@BindView(R.id.btn_clear_result)
	AppCompatButton  btnClearResult;
	@BindView(R.id.sv_scroll)
	NestedScrollView svScroll;
	@BindView(R.id.acet_result)
	AppCompatEditText acetResult;
	/**
	 * Set only by clearResultView, which sets it to true; it is read through isEnabled.
	 */
	public boolean enabled = true;

	@Override
	protected int getLayoutResId()
	{
		return 2131492997;
	}

	@Override
	protected void initViews()
	{
		// A failure in any step skips the steps after it, such as the listeners or the first
		// prompt.
		try
		{
			getActivity();
			setupAdLayout();
			setRightVisible(false);
			setHeaderVisible(true);
			// This must precede any command, since output arrives only as events.
			subscribeResults();
			AppHelper.setImeActionListener(metCommand, new Runnable(){
					@Override
					public void run()
					{
						executeInputCommand();
					}
				});
			AppUtils.setThrottledClickListener(btnExecute, new Runnable(){
					@Override
					public void run()
					{
						executeInputCommand();
					}
				});
			AppUtils.setThrottledClickListener(btnClearResult, new Runnable(){
					@Override
					public void run()
					{
						clearResultView();
					}
				});
			acetResult.setFocusable(true);
			acetResult.setFocusableInTouchMode(true);
			// Writes the first prompt, e.g. "/ $ " for the default directory.
			appendPrompt();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void subscribeResults()
	{
		Subscription resultSubscription = EventBus.getInstance().observe(15001, ShellResult.class).subscribe(new rx.functions.Action1<ShellResult>(){
				@Override
				public void call(ShellResult result)
				{
					handleResult(result);
				}
			});
		// The composite is created once and reused; each call adds another subscription to it.
		if (subscription == null)
		{
			subscription = new CompositeSubscription();
		}
		subscription.add(resultSubscription);
	}

	private void clearResultView()
	{
		// Clearing wipes all text, so a fresh prompt is appended at once.
		acetResult.setText("");
		appendPrompt();
		setEnabled(true);
	}

	private void executeInputCommand()
	{
		executeCommand(getCommandText());
	}

	/**
	 * Dismissing this dialog calls stopCommand, which cancels a running command.
	 */
	private void showLoading()
	{
		try
		{
			AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener(){
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						stopCommand();
					}
				});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getCommandText()
	{
		return AppUtils.trimOrEmpty(metCommand.getText().toString());
	}

	public static String getWorkingDirectory()
	{
		return workingDirectory;
	}

	private void bindScrollListener()
	{
		svScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()

			{
				@Override
				public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
				{
					try
					{
						// When AppHelper reports the scroll has reached the bottom, focus returns
						// to the command field.
						if (AppHelper.isScrollAtBottom(scrollY, oldScrollY))
						{
							metCommand.requestFocus();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		AppHelper.setupScrollBehavior(acetResult, metCommand, svScroll, this);
	}

	private void releaseSubscription()
	{
		try
		{
			if (subscription != null)
			{
				if (subscription.hasSubscriptions())
				{
					subscription.unsubscribe();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void appendOutput(String text)
	{
		acetResult.append(text);
	}

	private void appendPrompt()
	{
		// For example, a working directory of "/sdcard" gives "/sdcard $ ".
		String prompt = getWorkingDirectory() + " $ ";
		acetResult.append(prompt);
	}

	@Override
	protected void preInit()
	{
		super.preInit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		releaseSubscription();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onPauseHook()
	{
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Returns false with no activity, a finishing one, or, from API 17 where isDestroyed exists, a
	 * destroyed one; the task's gate uses this check.
	 */
	public boolean isHostAlive()
	{
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing())
		{
			return false;
		}
		if (Build.VERSION.SDK_INT >= 17)
		{
			if (activity.isDestroyed())
			{
				return false;
			}
		}
		return true;
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void postInit()
	{
	}

	public void runOnUi(Runnable runnable)
	{
		try
		{
			Activity activity = getActivity();
			// A null activity throws here; the exception is caught and printed, so the runnable is
			// dropped.
			activity.runOnUiThread(runnable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stopCommand()
	{
		try
		{
			// cancelCurrentTask also posts a dismiss, so the dialog dismiss can be requested
			// twice.
			cancelCurrentTask();
			Activity activity = getActivity();
			AppUtils.dismissLoadingDialog(activity, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void dismissLoading()
	{
		try
		{
			Activity activity = getActivity();
			AppUtils.dismissLoadingDialog(activity, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void cancelCurrentTask()
	{
		try
		{
			if (task != null)
			{
				// Only a running task is cancelled and cleared; cancel(true) interrupts the worker
				// thread, and a finished or pending task keeps its reference.
				if (task.getStatus() == AsyncTask.Status.RUNNING)
				{
					task.cancel(true);
					task = null;
				}
			}
			// Posted whether or not a task existed.
			runOnUi(new Runnable(){
					@Override
					public void run()
					{
						dismissLoadingSafely();
					}
				});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void executeCommand(String command)
	{
		if (!StringUtils.isEmpty(command))
		{
			// The input is trimmed again here, so for example " ls " runs as "ls".
			command = AppUtils.trimOrEmpty(command);
			// A bare "find" is run with --help
			if ("find".equals(command))
			{
				command += " --help";
			}
			String workDir = getWorkingDirectory();
			// Pairs the working directory (first) with the command (second), which is the order
			// the worker reads them in.
			StringPair sp = new StringPair(workDir, command);
			startCommand(sp);
		}
		else
		{
			Activity activity = getActivity();
			AppUtils.showToastById(activity, 2131821348);
		}
	}

	private void handleResult(final ShellResult result)
	{
		try
		{
			Activity activity = getActivity();
			Runnable r = new Runnable(){
				@Override
				public void run()
				{
					// A finished result stops the command and appends a new prompt without
					// appending its own text; otherwise stdout then stderr are appended, each null
					// treated as "". For example, output "a\n" with null errorOutput appends
					// "a\n".
					boolean finished = result.finished;
					if (finished)
					{
						stopCommand();
					}
					else
					{
						String output = result.output;
						if (output == null)
						{
							output = "";
						}
						String erroOutput = result.errorOutput;
						if (erroOutput == null)
						{
							erroOutput = "";
						}
						String text = output + erroOutput;
						appendOutput(text);
					}
					if (finished)
					{
						appendPrompt();
					}
					// The scroll listener is set again on every result.
					bindScrollListener();
				}
			};
			AppHelper.runOnMainThread(activity, r);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void setWorkingDirectory(String directory)
	{
		workingDirectory = directory;
	}

	private void dismissLoadingSafely()
	{
		try
		{
			dismissLoading();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Activity activity = getActivity();
			// The toast shows only when dismissing itself failed.
			AppUtils.showToastById(activity, 2131820902);
		}
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	private void startCommand(StringPair pair)
	{
		FragmentActivity activity = getActivity();
		try
		{
			// A running earlier task is cancelled before the new one starts.
			cancelCurrentTask();
			BackgroundTask.Builder builder = BackgroundTask.builder();
			builder.setStartCallback(new StartCallback(){
					@Override
					public void onStart()
					{
						showLoading();
					}
				});
			builder.setWorker(new Worker<StringPair, Void, ShellResult>(){
					@Override
					public ShellResult work(ProgressSink<Void> sink, StringPair... params)
					{
						// Runs off the main thread; params[0] holds the directory and the command
						// built by executeCommand.
						StringPair sp = params[0];
						return ShellExecutor.runCommand(sp.getFirst(), sp.getSecond());
					}
				});
			// Both success and cancel only close the dialog; the returned result is not shown
			// here.
			builder.setSuccessCallback(new SuccessCallback<ShellResult>(){
					@Override
					public void onSuccess(ShellResult result)
					{
						dismissLoadingSafely();
					}
				});
			builder.setCancelCallback(new CancelCallback<ShellResult>(){
					@Override
					public void onCancelled(ShellResult result)
					{
						dismissLoadingSafely();
					}
				});
			builder.setGate(new Gate(){
					@Override
					public boolean isActive()
					{
						return isHostAlive();
					}
				});
			// Stored so that stopCommand and later commands can cancel it.
			task = builder.start(new StringPair[]{pair});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppUtils.showToastById(activity, 2131820903);
		}
	}
}
