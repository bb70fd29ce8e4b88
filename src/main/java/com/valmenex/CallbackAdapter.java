package com.valmenex;

import android.content.Context;
import android.text.Editable;

import androidx.activity.result.ActivityResultCallback;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import net.youmi.overseas.android.ui.fragment.YoumiUserTaskRecordListFragment;

// Shared callback implementation; the variant selects which target is invoked
public final class CallbackAdapter implements ActivityResultCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Transformer, OnSuccessListener, BiFunction, Predicate, Continuation, SuccessContinuation, ObservableOnSubscribe, Consumer {
    /**
     * This selects the target only in the methods that switch on it. apply(CornerSize),
     * apply(Object, Object), onActivityResult, countLength, onSuccess and subscribe ignore it.
     */
    public final int variant;

    /**
     * A variant not listed in a switch falls to that method's default branch, so a mistyped number
     * calls the default target instead of failing.
     */
    public CallbackAdapter(int i) {
        this.variant = i;
    }

    @Override
    public final CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.b(cornerSize);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The first argument must be a String and the second an InstallationTokenResult.
        String str = (String) obj;
        InstallationTokenResult installationTokenResult = (InstallationTokenResult) obj2;
        return InstallationIdResult.create(str, installationTokenResult);
    }

    @Override
    public final Object apply(Object obj) {
        // 7 takes a CrashlyticsReport, 13 a byte array and 16 a MessagingClientEventExtension. Any
        // other value treats the argument as a PerfMetric, and a mismatched argument throws
        // ClassCastException.
        switch (this.variant) {
            case 7:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
            case 13:
                return TransportClientModule.a((byte[]) obj);
            case 16:
                return ((MessagingClientEventExtension) obj).toByteArray();
            default:
                return ((PerfMetric) obj).toByteArray();
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        CallbackManager.ActivityResultParameters activityResultParameters = (CallbackManager.ActivityResultParameters) obj;
        int i = LoginButton.s;
    }

    @Override
    public final void accept(Object obj) {
        // Every variant only prints the stack trace, and the error is not rethrown.
        switch (this.variant) {
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }

    @Override
    public final int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override
    public final String extract(Object obj) {
        // Variants 3, 4 and 5 each pick a different FirebaseCommonRegistrar call, and every other
        // variant falls to the default call.
        switch (this.variant) {
            case 3:
                return FirebaseCommonRegistrar.b((Context) obj);
            case 4:
                return FirebaseCommonRegistrar.c((Context) obj);
            case 5:
                return FirebaseCommonRegistrar.d((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // 11 expects an InstallationIdResult, while 10 and the default expect a Boolean.
        switch (this.variant) {
            case 10:
                return InAppMessageStreamManager.z((Boolean) obj);
            case 11:
                return InAppMessageStreamManager.d((InstallationIdResult) obj);
            default:
                return InAppMessageStreamManager.D((Boolean) obj);
        }
    }

    @Override
    public final Object then(Task task) {
        // Only 14 is distinct, and every other variant uses the default call.
        switch (this.variant) {
            case 14:
                return FcmBroadcastProcessor.b(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    @Override
    public final Task then(Object obj) {
        // 18 expects a ConfigContainer, while 19 and the default expect a FetchResponse.
        switch (this.variant) {
            case 18:
                return FirebaseRemoteConfig.e((ConfigContainer) obj);
            case 19:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) obj);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseInAppMessaging.b((String) obj);
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        YoumiUserTaskRecordListFragment.ym_if(observableEmitter);
    }
}
