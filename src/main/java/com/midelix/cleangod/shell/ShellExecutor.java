/*
 * Runs a shell command as a child process and streams its text to receivers of event 15001 on the
 * shared EventBus. One ShellResult is mutated as lines arrive, and each post sends a copy of it.
 * Every stdout line, then every stderr line, goes out as a progress copy with finished false. Once
 * the process exits, a final copy with finished true, the exit code and null text is posted while
 * the full joined text is returned. An 8-second timer runs beside the read and can end the run
 * early, and the call blocks until both streams end and the process exits.
 */
package com.midelix.cleangod.shell;

import com.midelix.cleangod.fragment.ShellExecutionFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;

import com.midelix.common.cache.EventBus;
import com.midelix.common.settings.AppConstants;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class ShellExecutor {

    /**
     * Carries one run's state; exitCode stays -1 until waitFor returns, and the timeout check
     * reads that to tell whether the normal path has already posted its final result.
     */
    public static class ShellResult {
        public String errorOutput;
        public boolean finished = true;
        public int exitCode = -1;
        public String output;
    }

    /**
     * Field-by-field copy; the run reassigns the shared result's fields rather than changing the
     * strings, so a posted copy keeps the values it had when posted.
     */
    public static ShellResult copyResult(ShellResult source) {
        ShellResult target = new ShellResult();
        target.exitCode = source.exitCode;
        target.output = source.output;
        target.errorOutput = source.errorOutput;
        target.finished = source.finished;
        return target;
    }

    /**
     * Progress events carry one line each, with finished forced to false whatever the shared
     * result holds.
     */
    private static void publishProgress(ShellResult result) {
        ShellResult progressResult = copyResult(result);
        progressResult.finished = false;
        postResult(progressResult);
    }

    /**
     * Receivers of event 15001 tell progress from completion by the finished flag.
     */
    public static void postResult(ShellResult result) {
        EventBus.getInstance().post(15001, result);
    }

    /**
     * The final event carries the exit code only; its text is nulled, so receivers get text only
     * through progress events while the caller gets it in the returned result.
     */
    private static void postFinalResult(ShellResult result) {
        ShellResult finalResult = copyResult(result);
        finalResult.finished = true;
        finalResult.output = null;
        finalResult.errorOutput = null;
        postResult(finalResult);
    }

    public static ShellResult runCommand(String workingDir, String command, boolean requireRoot) {
        return runCommands(workingDir, new String[]{command}, requireRoot);
    }

    /**
     * Takes the root flag from AppHelper.isRootEnabled.
     */
    public static ShellResult runCommand(String workingDir, String command) {
        return runCommand(workingDir, command, AppHelper.isRootEnabled());
    }

    /**
     * A null or empty array returns a fresh result (exitCode -1, finished true) without starting a
     * process or posting any event.
     */
    public static ShellResult runCommands(String workingDir, String[] commands, boolean useRoot) {
        Process process = null;
        ShellResult result = new ShellResult();
        if (commands == null || commands.length == 0) {
            return result;
        }
        BufferedReader outputReader = null;
        BufferedReader errorReader = null;
        try {
            // Only the first entry is run; AppHelper splits it into arguments and ProcessBuilder
            // starts that argument list directly.
            String command = commands[0];
            ProcessBuilder processBuilder = new ProcessBuilder(AppHelper.splitCommand(command));
            // The resolved path serves both as the process directory and as the base for the next
            // working directory set after the run.
            String sanitizedDir = AppHelper.resolveDirectory(workingDir);
            processBuilder.directory(new File(sanitizedDir));
            process = processBuilder.start();
            final Process runningProcess = process;
            // After 8 seconds, stop the process if it failed or is still running
            Observable.timer(8L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Consumer<Long>() {

                // exitValue throws while the process is still running, so the catch branch is what
                // ends a run lasting past 8 seconds. A nonzero exit also posts a final result and
                // destroys the process, unless the normal path has already posted its own (it sets
                // the exit code first): a second one would end the screen's next command. A zero
                // exit does nothing here.
                @Override
                public void accept(Long tick) throws Exception {
                    try {
                        if (runningProcess.exitValue() != 0 && result.exitCode == -1) {
                            ShellExecutor.postFinalResult(result);
                            runningProcess.destroy();
                        }
                    } catch (Exception e) {
                        ShellExecutor.postFinalResult(result);
                        e.printStackTrace();
                        try {
                            runningProcess.destroy();
                        } catch (Exception destroyError) {
                            destroyError.printStackTrace();
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            });
            StringBuilder outputBuilder = new StringBuilder();
            StringBuilder errorBuilder = new StringBuilder();
            // InputStreamReader decodes stdout with the platform default charset.
            outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Stderr is drained into a buffer while stdout is read, so a command that fills the
            // stderr pipe does not block; its lines are posted after stdout ends, so the order
            // between the two streams is not kept.
            final ByteArrayOutputStream errorBytes = new ByteArrayOutputStream();
            Thread errorDrain = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] buffer = new byte[8192];
                        // Reads raw bytes until stderr reaches end of stream; an IOException stops
                        // the drain and keeps what was already buffered.
                        for (int count; (count = runningProcess.getErrorStream().read(buffer)) != -1; ) {
                            errorBytes.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorDrain.start();
            while (true) {
                // readLine blocks until a full line or end of stream, so the loop ends only when
                // the process closes stdout.
                String outputLine = outputReader.readLine();
                if (outputLine == null) {
                    break;
                }
                String outputChunk = outputLine + AppConstants.lineSeparator;
                outputBuilder.append(outputChunk);
                // Example: stdout with lines a and b posts two progress events, with output a and
                // then b, each plus the separator and errorOutput null, and outputBuilder ends
                // holding both lines.
                result.errorOutput = null;
                result.output = outputChunk;
                publishProgress(result);
            }
            // Waiting for the drain makes errorBytes hold all of stderr before it is decoded.
            errorDrain.join();
            errorReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errorBytes.toByteArray())));
            while (true) {
                String errorLine = errorReader.readLine();
                if (errorLine != null) {
                    String errorChunk = errorLine + AppConstants.lineSeparator;
                    errorBuilder.append(errorChunk);
                    result.errorOutput = errorChunk;
                    result.output = null;
                    publishProgress(result);
                } else {
                    // The returned result gets the full joined text of each stream, unlike the
                    // final event, which postFinalResult strips of text.
                    result.output = outputBuilder.toString();
                    result.errorOutput = errorBuilder.toString();
                    result.finished = true;
                    // Set before waitFor from the resolved directory and the command text, so it
                    // changes even when the command exits nonzero.
                    ShellExecutionFragment.setWorkingDirectory(AppHelper.nextWorkingDirectory(sanitizedDir, command));
                    // Recording the exit code before postFinalResult is what lets the timer skip
                    // its own final post for a nonzero exit.
                    result.exitCode = process.waitFor();
                    postFinalResult(result);
                    try {
                        outputReader.close();
                        errorReader.close();
                    } catch (IOException e) {
                        // Only exceptions without a message are printed; the rest are dropped.
                        if (e.getMessage() == null) {
                            e.printStackTrace();
                        }
                    }
                    if (process != null) {
                        try {
                            process.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }
            }
        } catch (IOException e) {
            // A failure to start or read still posts the final result, so receivers end the run.
            // Readers and the process are released, and the result is returned after the catch.
            postFinalResult(result);
            // The inner catch runs only if printing the trace itself throws, and it then releases
            // resources and rethrows; otherwise the cleanup below runs and the method falls
            // through to return the result.
            try {
                if (e.getMessage() == null) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (outputReader != null) {
                        outputReader.close();
                    }
                    if (errorReader != null) {
                        errorReader.close();
                    }
                } catch (IOException closeError) {
                    if (closeError.getMessage() == null) {
                        closeError.printStackTrace();
                    }
                }
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception destroyError) {
                        destroyError.printStackTrace();
                    }
                }
                throw th;
            }
            try {
                if (outputReader != null) {
                    outputReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException closeError) {
                if (closeError.getMessage() == null) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception destroyError) {
                    destroyError.printStackTrace();
                }
            }
        } catch (Exception e) {
            try {
                if (e.getMessage() == null) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (outputReader != null) {
                        outputReader.close();
                    }
                    if (errorReader != null) {
                        errorReader.close();
                    }
                } catch (IOException closeError) {
                    if (closeError.getMessage() == null) {
                        closeError.printStackTrace();
                    }
                }
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception destroyError) {
                        destroyError.printStackTrace();
                    }
                }
                throw th;
            }
            try {
                if (outputReader != null) {
                    outputReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException closeError) {
                if (closeError.getMessage() == null) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception destroyError) {
                    destroyError.printStackTrace();
                }
            }
        } catch (Throwable th) {
            try {
                if (outputReader != null) {
                    outputReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException closeError) {
                if (closeError.getMessage() == null) {
                    closeError.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception destroyError) {
                    destroyError.printStackTrace();
                }
            }
            throw th;
        }
        // Reached only after a caught exception; exitCode is still -1 unless waitFor had returned,
        // and the text fields hold whatever line was last set.
        return result;
    }
}
