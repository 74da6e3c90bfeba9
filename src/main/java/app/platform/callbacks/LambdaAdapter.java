/*
 * Implements Function1 so that one class can serve as the callback for many unrelated call sites.
 * The constructor fixes a kind and two captured values. Each invoke switches on kind, casts the
 * captured values and the argument to the types that branch expects, and then either forwards the
 * argument, starts an activity, completes another deferred or callback, or removes an entry from
 * shared state. Every branch returns Unit.INSTANCE except kind 4, which returns the merged config,
 * and kind 7, which returns the delegated call's result. Kind 0 works with
 * SharePendingResultListener through its handled flag and pendingResult.
 */
package app.platform.callbacks;

import A6.ShareRequest;

import B6.E_2;

import I6.Result;

import J.UseCase;

import P.CameraInfo;
import P.UseCaseConfig;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.util.Pair;
import android.webkit.JsPromptResult;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import g0.HandlerTask;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import app.sync.ActiveJobs;
import app.sync.WaiterGroup;

// One callback type for several call sites; kind selects the behaviour, firstArg and secondArg hold the captured values.
public final class LambdaAdapter implements Function1<Object, Object> {
    /**
     * Fixed at construction, so each instance always runs the same branch of invoke.
     */
    public final int kind;
    /**
     * The required type of this and secondArg differs by kind: for example an Executor for kind 2
     * but a CancellationSignal for kind 3.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * kind picks one branch of invoke; any value outside 0 to 12 takes the default branch, so firstArg
     * and secondArg must match the types that branch casts to.
     */
    public LambdaAdapter(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts are unchecked, so a captured value or argument of the wrong type fails with
        // ClassCastException when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                Object shareRequest = this.firstArg;
                Object methodChannel = this.secondArg;
                // exceptionOrNull yields null on success, and on success nothing is sent to the
                // MethodChannel result here.
                Object value = ((Result) obj).value;
                Throwable error = Result.exceptionOrNull(value);
                if (error == null) {
                    Unit unit = (Unit) value;
                } else {
                    SharePendingResultListener listener = ((ShareRequest) shareRequest).resultListener;
                    // Setting handled and clearing pendingResult before reporting the error makes
                    // a later onActivityResult skip its compareAndSet branch, so it does not also
                    // send success.
                    listener.handled.set(true);
                    listener.pendingResult = null;
                    ((MethodChannel.Result) methodChannel).error("Share failed", error.getMessage(), error);
                }
                return Unit.INSTANCE;
            case 1:
                Function1<Object, Object> callback = (Function1<Object, Object>) this.firstArg;
                E_2 requestConfig = (E_2) this.secondArg;
                Integer num = (Integer) obj;
                // A non-null q replaces the incoming value with 2: obj 0 with q set reaches
                // callback as 2. With q null, the incoming Integer passes through unchanged.
                if (requestConfig.q != null) {
                    num = 2;
                }
                // This can only throw when obj was null and q was null, the one case where num
                // stays null.
                Intrinsics.checkNotNull(num);
                callback.invoke(num);
                return Unit.INSTANCE;
            case 2:
                Executor executor = (Executor) this.firstArg;
                N0.RequestCallback requestHandler = (N0.RequestCallback) this.secondArg;
                O0.CredentialException requestError = (O0.CredentialException) obj;
                Intrinsics.checkNotNullParameter(requestError, "e");
                // The error is handed to the executor, so requestHandler receives it on the
                // executor's thread rather than the caller's.
                executor.execute(new T0.ErrorDelivery(requestHandler, requestError, 0));
                return Unit.INSTANCE;
            case 3:
                CancellationSignal cancellationSignal = (CancellationSignal) this.firstArg;
                U0.SignInRequest credentialRequest = (U0.SignInRequest) this.secondArg;
                com.google.android.gms.auth.api.identity.BeginSignInResult response = (com.google.android.gms.auth.api.identity.BeginSignInResult) obj;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // A request already cancelled launches nothing and reports nothing.
                if (!S0.Cancellation.isCancelled(cancellationSignal)) {
                    Context context = credentialRequest.context;
                    Intent intent = new Intent(context, HiddenActivity.class);
                    // Kind 5 builds the same intent, using SIGN_IN_INTENT as the tag and the
                    // received PendingIntent instead of the one from the response.
                    T0.SignInExtras.put(credentialRequest.resultReceiver, intent, "BEGIN_SIGN_IN");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", response.getPendingIntent());
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        // Cancellation is checked again after the failed start, so a request
                        // cancelled in the meantime gets no failure callback.
                        if (!S0.Cancellation.isCancelled(cancellationSignal)) {
                            // The failure is posted on the request's own executor.
                            credentialRequest.executor().execute(new A1.SignInLaunchFailure(24, credentialRequest));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                HashMap configsByUseCase = (HashMap) this.firstArg;
                CameraInfo cameraInfo = (CameraInfo) this.secondArg;
                UseCase useCase = (UseCase) obj;
                Intrinsics.checkNotNullParameter(useCase, "it");
                Object orThrow = configsByUseCase.get(useCase);
                // A use case with no entry in the map is an error, not a merge with null values.
                if (orThrow == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                Pair configPair = (Pair) orThrow;
                // mergeConfigs receives the pair's entries in order, first then second. The
                // checked result is what this branch returns.
                UseCaseConfig merged = useCase.mergeConfigs(cameraInfo, configPair.first, configPair.second);
                Intrinsics.checkNotNullExpressionValue(merged, "mergeConfigs(...)");
                return merged;
            case 5:
                CancellationSignal cancellationSignal2 = (CancellationSignal) this.firstArg;
                W0.PendingIntentSignInRequest signInRequest = (W0.PendingIntentSignInRequest) this.secondArg;
                PendingIntent pendingIntent = (PendingIntent) obj;
                Intrinsics.checkNotNullParameter(pendingIntent, "result");
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // Unlike kind 3, a null argument throws at checkNotNullParameter, before any
                // cancellation check.
                if (!S0.Cancellation.isCancelled(cancellationSignal2)) {
                    Context context2 = signInRequest.context;
                    Intent intent2 = new Intent(context2, HiddenActivity.class);
                    T0.SignInExtras.put(signInRequest.resultReceiver, intent2, "SIGN_IN_INTENT");
                    intent2.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent);
                    try {
                        context2.startActivity(intent2);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        if (!S0.Cancellation.isCancelled(cancellationSignal2)) {
                            signInRequest.executor().execute(new A1.SignInLaunchFailure(28, signInRequest));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 6:
                Activity activity = (Activity) this.firstArg;
                MethodChannel.Result result = (MethodChannel.Result) this.secondArg;
                IntentSender intentSender = (IntentSender) obj;
                try {
                    // Only SendIntentException is caught; any other exception from the launch
                    // propagates out of invoke.
                    activity.startIntentSenderForResult(intentSender, 3548984, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException unused) {
                    // The failure goes back to the Flutter caller with code DocumentScanner and
                    // null details.
                    result.error("DocumentScanner", "Failed to start document scanner", null);
                }
                return Unit.INSTANCE;
            case 7:
                // Returns the delegated call's result unchanged rather than Unit.
                return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl) this.firstArg, (JsPromptResult) this.secondArg, (ResultCompat) obj);
            case 8:
                j7.HandlerContext handlerHolder = (j7.HandlerContext) this.firstArg;
                HandlerTask pendingTask = (HandlerTask) this.secondArg;
                Throwable cancelCause = (Throwable) obj;
                // Removes pendingTask from handlerHolder.handler whatever the cause, including a
                // null one.
                handlerHolder.handler.removeCallbacks(pendingTask);
                return Unit.INSTANCE;
            case 9:
                Deferred deferred = (Deferred) this.firstArg;
                CompletableDeferred destination = (CompletableDeferred) this.secondArg;
                Throwable failure = (Throwable) obj;
                // These checks throw on null captured values before anything is completed.
                Intrinsics.checkNotNullParameter(deferred, "<this>");
                Intrinsics.checkNotNullParameter(destination, "destination");
                if (failure != null) {
                    // A CancellationException cancels destination instead of failing it, so
                    // downstream code still sees a cancellation rather than an ordinary error.
                    if (failure instanceof CancellationException) {
                        destination.cancel((CancellationException) failure);
                    } else {
                        destination.completeExceptionally(failure);
                    }
                } else {
                    // Reached only with a null cause, meaning the source finished normally, which
                    // getCompleted requires.
                    destination.complete(deferred.getCompleted());
                }
                return Unit.INSTANCE;
            case 10:
                t0.Completer resultCallback = (t0.Completer) this.firstArg;
                Deferred completedDeferred = (Deferred) this.secondArg;
                Throwable completionError = (Throwable) obj;
                // The split matches kind 9: cancellation calls setCancelled, any other error calls
                // setException, and success calls set with the value.
                if (completionError != null) {
                    if (completionError instanceof CancellationException) {
                        resultCallback.setCancelled();
                    } else {
                        resultCallback.setException(completionError);
                    }
                } else {
                    resultCallback.set(completedDeferred.getCompleted());
                }
                return Unit.INSTANCE;
            case 11:
                v.Subscriber subscriber = (v.Subscriber) this.firstArg;
                v.Subscription subscription = (v.Subscription) this.secondArg;
                Throwable disposeCause = (Throwable) obj;
                // The subscription is removed for any cause, including null.
                subscriber.subscriptions.remove(subscription);
                return Unit.INSTANCE;
            case 12:
                List list = (List) this.firstArg;
                WaiterGroup group = (WaiterGroup) this.secondArg;
                Throwable groupError = (Throwable) obj;
                // Every waiter in the list gets the same outcome, Unit on success. Waiters are
                // completed before the lock is taken; only their removal from waiters is locked.
                if (groupError != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ((CompletableDeferred) iterator.next()).completeExceptionally(groupError);
                    }
                } else {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ((CompletableDeferred) iterator.next()).complete(Unit.INSTANCE);
                    }
                }
                // Removal runs after every waiter has been completed, on both the error path and
                // the success path.
                synchronized (group.lock) {
                    group.waiters.removeAll(list);
                }
                return Unit.INSTANCE;
            default:
                ActiveJobs holder = (ActiveJobs) this.firstArg;
                Job entry = (Job) this.secondArg;
                Throwable ignoredCause = (Throwable) obj;
                // The cause is not used; the entry is removed under lock for any cause.
                synchronized (holder.lock) {
                    holder.jobs.remove(entry);
                }
                return Unit.INSTANCE;
        }
    }
}
