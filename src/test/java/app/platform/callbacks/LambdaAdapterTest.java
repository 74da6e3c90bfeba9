/*
 * Checks LambdaAdapter one case at a time: each test builds it with a number and two captured
 * objects, calls invoke with one argument and asserts what happened to those objects. Shared
 * recorders collect what the code under test reports: replies holds each MethodChannel answer as a
 * string, errors collects error callbacks, and queued keeps executor tasks unrun so a test can
 * show that errors arrive only once that work runs. Cases cover share results, sign-in starts,
 * config merging, a document scanner start, web prompts, handler tasks, deferred completion and
 * removal from collections.
 */
package app.platform.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.webkit.JsPromptResult;

import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import I6.Result;
import app.sync.ActiveJobs;
import app.sync.WaiterGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class LambdaAdapterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> replies = new ArrayList<>();
    /**
     * Turns each answer into a line such as success chosen or error code message, so one list
     * assertion shows both what was answered and how many times.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) {
            replies.add("success " + value);
        }

        public void error(String code, String message, Object details) {
            replies.add("error " + code + " " + message);
        }

        public void notImplemented() {
            replies.add("notImplemented");
        }
    };
    private final List<Object> errors = new ArrayList<>();
    /**
     * The executor passed in the tests only adds tasks here, so nothing runs until a test runs
     * them.
     */
    private final List<Runnable> queued = new ArrayList<>();

    @Test
    public void shareFailureAnswersOnceAndSuccessLeavesListener() {
        A6.ShareRequest share = new A6.ShareRequest();
        share.resultListener.pendingResult = result;
        new LambdaAdapter(0, share, result).invoke(new Result(Unit.INSTANCE));
        assertFalse(share.resultListener.handled.get());

        // After a failure, the activity result for request code 22643 is still claimed, yet
        // replies holds only the error, so the request is answered once.
        new LambdaAdapter(0, share, result).invoke(new Result(new Result.Failure(new RuntimeException("gone"))));
        assertTrue(share.resultListener.onActivityResult(22643, 0, null));
        assertEquals(Arrays.asList("error Share failed gone"), replies);
    }

    @Test
    public void shareResultIsAnsweredOnceForItsRequestCode() {
        SharePendingResultListener listener = new SharePendingResultListener();
        listener.pendingResult = result;
        SharePlusPendingIntent.a = "chosen";
        // A different request code is not claimed; 22643 is claimed on both calls, but only the
        // first produces a success reply, carrying the string set just above.
        assertFalse(listener.onActivityResult(1, 0, null));
        assertTrue(listener.onActivityResult(22643, 0, null));
        assertTrue(listener.onActivityResult(22643, 0, null));
        assertEquals(Arrays.asList("success chosen"), replies);
    }

    @Test
    public void passesNumberOnForcedTo2ByQ() {
        List<Object> seen = new ArrayList<>();
        B6.E_2 request = new B6.E_2();
        new LambdaAdapter(1, (Function1<Object, Object>) seen::add, request).invoke(5);
        request.q = "set";
        // Both calls pass 5; seen ends as [5, 2], so only the call after the field is set hands on
        // 2 instead.
        new LambdaAdapter(1, (Function1<Object, Object>) seen::add, request).invoke(5);
        assertEquals(Arrays.asList(5, 2), seen);
    }

    @Test
    public void errorHandlerRunsOnExecutor() {
        O0.CredentialException error = new O0.CredentialException("failed");
        new LambdaAdapter(2, (java.util.concurrent.Executor) queued::add, (N0.RequestCallback) errors::add).invoke(error);
        // Invoking only queues the callback on the executor; the same error object reaches errors
        // once the task runs.
        assertTrue(errors.isEmpty());
        queued.get(0).run();
        assertEquals(Arrays.asList(error), errors);
    }

    private U0.SignInRequest signIn(Context start, boolean pendingIntentFlow) {
        ResultReceiver receiver = new ResultReceiver(null);
        // pendingIntentFlow picks the W0 request form; both get a new receiver with no handler and
        // report to the test's errors and queue.
        return pendingIntentFlow ? new W0.PendingIntentSignInRequest(start, receiver, errors::add, queued::add)
                : new U0.SignInRequest(start, receiver, errors::add, queued::add);
    }

    @Test
    public void signInStartsHiddenActivityUnlessCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent flow = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // With the signal already cancelled, handing over a result starts no activity.
        new LambdaAdapter(3, cancelled, signIn(activity, false)).invoke(new com.google.android.gms.auth.api.identity.BeginSignInResult(flow));
        assertNull(shadowOf(activity).getNextStartedActivity());

        U0.SignInRequest request = signIn(activity, false);
        new LambdaAdapter(3, new CancellationSignal(), request).invoke(new com.google.android.gms.auth.api.identity.BeginSignInResult(flow));
        new LambdaAdapter(5, null, signIn(activity, true)).invoke(flow);
        // Pops the two intents these calls started: each opens HiddenActivity with its own TYPE
        // extra, a receiver of the request's receiver class and the same flow PendingIntent.
        for (String type : new String[] {"SIGN_IN_INTENT", "BEGIN_SIGN_IN"}) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(HiddenActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getStringExtra("TYPE"));
            assertSame(request.resultReceiver.getClass(), started.getParcelableExtra("RESULT_RECEIVER").getClass());
            assertEquals(flow, started.getParcelableExtra("EXTRA_FLOW_PENDING_INTENT"));
        }
        // Neither start queued any error work.
        assertTrue(queued.isEmpty());
    }

    @Test
    public void failedSignInStartIsReportedOnExecutor() {
        Context failing = new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                throw new IllegalStateException("not an activity");
            }
        };
        // Both calls end in errors that only wait in the queue; running the tasks delivers both.
        new LambdaAdapter(3, null, signIn(failing, false)).invoke(new com.google.android.gms.auth.api.identity.BeginSignInResult(null));
        new LambdaAdapter(5, null, signIn(failing, true)).invoke(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        assertTrue(errors.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(2, errors.size());
        assertTrue(errors.get(0) instanceof O0.CredentialException);
    }

    @Test
    public void mergesUseCaseConfigsExtendedOverDefault() {
        J.UseCase useCase = new J.UseCase();
        P.UseCaseConfig extended = new P.UseCaseConfig();
        extended.options.put("size", "4k");
        P.UseCaseConfig defaults = new P.UseCaseConfig();
        defaults.options.put("size", "hd");
        defaults.options.put("rotation", 0);
        HashMap<Object, Object> pairs = new HashMap<>();
        pairs.put(useCase, new android.util.Pair<>(extended, defaults));
        // The map sends the use case to a pair of extended and default configs; the merge keeps
        // extended's size 4k over the default hd and takes rotation 0, present only in defaults.
        P.UseCaseConfig merged = (P.UseCaseConfig) new LambdaAdapter(4, pairs, new P.CameraInfo()).invoke(useCase);
        assertEquals("4k", merged.options.get("size"));
        assertEquals(0, merged.options.get("rotation"));
        try {
            // A use case missing from the map is refused with IllegalArgumentException rather than
            // merged from nothing.
            new LambdaAdapter(4, pairs, new P.CameraInfo()).invoke(new J.UseCase());
            throw new AssertionError("merged without configs");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void documentScannerStartsForResultOrAnswersError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent scanner = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A successful start asks for an intent-sender result with request code 3548984 and adds
        // no reply.
        new LambdaAdapter(6, activity, result).invoke(scanner.getIntentSender());
        assertEquals(3548984, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        shadowOf(activity).setThrowIntentSenderException(true);
        // When starting throws, the caller gets one error with code DocumentScanner.
        new LambdaAdapter(6, activity, result).invoke(scanner.getIntentSender());
        assertEquals(Arrays.asList("error DocumentScanner Failed to start document scanner"), replies);
    }

    @Test
    public void promptIsConfirmedWithTextOrCancelled() {
        WebChromeClientProxyApi.WebChromeClientImpl client = new WebChromeClientProxyApi.WebChromeClientImpl();
        JsPromptResult answered = new JsPromptResult(r -> { });
        JsPromptResult unanswered = new JsPromptResult(r -> { });
        // Text in the result confirms the prompt with that text; a null text cancels it, leaving
        // getResult false.
        new LambdaAdapter(7, client, answered).invoke(new ResultCompat("typed"));
        new LambdaAdapter(7, client, unanswered).invoke(new ResultCompat(null));
        assertTrue(answered.getResult());
        assertEquals("typed", answered.getStringResult());
        assertFalse(unanswered.getResult());
    }

    @Test
    public void cancelledTaskIsRemovedFromHandler() {
        Handler handler = new Handler(Looper.getMainLooper());
        g0.HandlerTask task = new g0.HandlerTask(() -> replies.add("ran"));
        handler.post(task);
        // A CancellationException removes the posted task from its handler, so idling the looper
        // afterwards runs nothing.
        new LambdaAdapter(8, new j7.HandlerContext(handler), task).invoke(new CancellationException());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
    }

    private static CompletableDeferred<Object> deferred() {
        // A null parent job keeps each deferred on its own, so failing or cancelling one in these
        // tests cannot reach another.
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    @Test
    public void finishedDeferredIsHandedOnKeepingCancellationApart() throws Exception {
        CompletableDeferred<Object> done = deferred();
        done.complete("value");
        CompletableDeferred<Object> destination = deferred();
        // With 9, done's outcome is copied into the destination: a null cause passes on the value,
        // and a cause completes it exceptionally, with a CancellationException still read back as
        // one.
        new LambdaAdapter(9, done, destination).invoke(null);
        assertEquals("value", destination.getCompleted());
        CompletableDeferred<Object> failed = deferred();
        new LambdaAdapter(9, done, failed).invoke(new IllegalStateException());
        assertTrue(failed.getCompletionExceptionOrNull() instanceof IllegalStateException);
        CompletableDeferred<Object> cancelled = deferred();
        new LambdaAdapter(9, done, cancelled).invoke(new CancellationException());
        assertTrue(cancelled.getCompletionExceptionOrNull() instanceof CancellationException);

        t0.Completer completer = new t0.Completer();
        // With 10, the completer's future gets done's value on a null cause, is cancelled by a
        // CancellationException, and fails without counting as cancelled on an
        // IllegalStateException.
        new LambdaAdapter(10, completer, done).invoke(null);
        assertEquals("value", completer.future.get());
        t0.Completer cancelledCompleter = new t0.Completer();
        new LambdaAdapter(10, cancelledCompleter, done).invoke(new CancellationException());
        assertTrue(cancelledCompleter.future.isCancelled());
        t0.Completer failedCompleter = new t0.Completer();
        new LambdaAdapter(10, failedCompleter, done).invoke(new IllegalStateException());
        assertTrue(failedCompleter.future.isCompletedExceptionally() && !failedCompleter.future.isCancelled());
    }

    @Test
    public void removesSubscriptionsWaitersAndEntries() throws Exception {
        v.Subscriber subscriber = new v.Subscriber();
        v.Subscription subscription = new v.Subscription();
        subscriber.subscriptions.items.add(subscription);
        // With 11, the subscription is taken out of the subscriber's set.
        new LambdaAdapter(11, subscriber, subscription).invoke(null);
        assertTrue(subscriber.subscriptions.items.isEmpty());

        WaiterGroup group = new WaiterGroup();
        CompletableDeferred<Object> first = deferred();
        CompletableDeferred<Object> second = deferred();
        group.waiters.addAll(Arrays.asList(first, second));
        // Each waiter list is completed and removed from the group: with no cause the waiter gets
        // Unit, with one it fails with that cause.
        new LambdaAdapter(12, Arrays.asList(first), group).invoke(null);
        new LambdaAdapter(12, Arrays.asList(second), group).invoke(new IllegalStateException());
        assertSame(Unit.INSTANCE, first.getCompleted());
        assertTrue(second.getCompletionExceptionOrNull() instanceof IllegalStateException);
        assertTrue(group.waiters.isEmpty());

        ActiveJobs holder = new ActiveJobs();
        holder.jobs.add(first);
        // With 13, the job is dropped from the holder's list.
        new LambdaAdapter(13, holder, first).invoke(null);
        assertTrue(holder.jobs.isEmpty());
    }
}
