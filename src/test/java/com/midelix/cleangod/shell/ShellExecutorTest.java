package com.midelix.cleangod.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midelix.cleangod.fragment.ShellExecutionFragment;
import com.midelix.cleangod.shell.ShellExecutor.ShellResult;
import com.midelix.common.cache.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.functions.Action1;

/** The shell screen's commands run as real processes of the host. */
@RunWith(RobolectricTestRunner.class)
public class ShellExecutorTest {
    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<ShellResult> posted = new CopyOnWriteArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() {
        ShellExecutionFragment.setWorkingDirectory("/");
        subscription = EventBus.getInstance().observe(15001, ShellResult.class).subscribe(new Action1<ShellResult>() {
            @Override
            public void call(ShellResult result) {
                posted.add(result);
            }
        });
    }

    @After
    public void tearDown() {
        subscription.unsubscribe();
    }

    @Test
    public void commandRunsInTheWorkingDirectoryAndPostsEachLineThenTheEnd() throws Exception {
        File dir = folder.newFolder("work");
        new File(dir, "a.txt").createNewFile();

        ShellResult result = ShellExecutor.runCommand(dir.getPath(), "ls", false);

        assertEquals(0, result.exitCode);
        assertEquals("a.txt" + NL, result.output);
        int line = -1;
        for (int i = 0; i < posted.size(); i++) {
            if (!posted.get(i).finished && ("a.txt" + NL).equals(posted.get(i).output)) {
                line = i;
            }
        }
        assertTrue(line >= 0);
        ShellResult end = posted.get(line + 1);
        assertTrue(end.finished);
        assertNull(end.output);
        assertEquals(0, end.exitCode);
    }

    @Test
    public void shellSyntaxRunsThroughTheShellWithErrorsAndExitCode() throws Exception {
        ShellResult result = ShellExecutor.runCommand(folder.getRoot().getPath(),
                "echo out; echo err >&2; exit 3", false);

        assertEquals(3, result.exitCode);
        assertEquals("out" + NL, result.output);
        assertEquals("err" + NL, result.errorOutput);
        // The failed run ends once: no second end comes when the 8 s check looks at it.
        Thread.sleep(9000);
        int ends = 0;
        for (ShellResult message : posted) {
            ends += message.finished ? 1 : 0;
        }
        assertEquals(1, ends);
    }

    @Test
    public void cdMovesTheWorkingDirectoryOnlyToAnExistingDirectory() throws Exception {
        folder.newFolder("a", "b");
        String root = folder.getRoot().getCanonicalPath();

        ShellExecutor.runCommand(root, "cd a/b", false);
        assertEquals(root + "/a/b", ShellExecutionFragment.getWorkingDirectory());
        ShellExecutor.runCommand(ShellExecutionFragment.getWorkingDirectory(), "cd ..", false);
        assertEquals(root + "/a", ShellExecutionFragment.getWorkingDirectory());
        ShellExecutor.runCommand(ShellExecutionFragment.getWorkingDirectory(), "cd missing", false);
        assertEquals(root + "/a", ShellExecutionFragment.getWorkingDirectory());
        ShellExecutor.runCommand(ShellExecutionFragment.getWorkingDirectory(), "pwd", false);
        assertEquals(root + "/a", ShellExecutionFragment.getWorkingDirectory());
        ShellExecutor.runCommand(ShellExecutionFragment.getWorkingDirectory(), "cd", false);
        assertEquals("/", ShellExecutionFragment.getWorkingDirectory());
    }

    @Test
    public void aWorkingDirectoryThatIsGoneFallsBackToTheRoot() {
        ShellResult result = ShellExecutor.runCommand(new File(folder.getRoot(), "gone").getPath(), "pwd", false);

        assertEquals("/" + NL, result.output);
    }

    @Test(timeout = 30000)
    public void aCommandThatFillsTheErrorPipeStillEndsWithAllItsOutput() {
        ShellResult result = ShellExecutor.runCommand("/", "head -c 200000 /dev/zero | tr '\\0' e >&2; echo done", false);

        assertEquals("done" + NL, result.output);
        assertEquals(0, result.exitCode);
        assertEquals(200000 + NL.length(), result.errorOutput.length());
    }

    @Test
    public void aProgramThatCannotStartPostsOnlyTheEnd() {
        ShellResult result = ShellExecutor.runCommand("/", "no-such-program-here", false);

        assertEquals(-1, result.exitCode);
        assertFalse(posted.isEmpty());
        for (ShellResult message : posted) {
            assertTrue(message.finished);
        }
    }

    @Test(timeout = 30000)
    public void aCommandStillRunningAfterEightSecondsIsStopped() {
        long start = System.currentTimeMillis();

        ShellResult result = ShellExecutor.runCommand("/", "sleep 60", false);

        long seconds = (System.currentTimeMillis() - start) / 1000;
        assertTrue(seconds >= 7 && seconds < 20);
        assertNotEquals(0, result.exitCode);
        assertFalse(posted.isEmpty());
    }
}
