package com.valmenex;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import net.youmi.overseas.android.mvp.model.TaskDetailEntity;

import ym_if.ym_if.ym_if.ym_if.ym_double.ym_finally;
import ym_if.ym_if.ym_if.ym_if.ym_final.ym_else.ym_int;
import ym_if.ym_if.ym_if.ym_if.ym_final.ym_if.ym_boolean;
import ym_if.ym_if.ym_if.ym_if.ym_finally.ym_else;

/**
 * One consumer class serves two requests. Modes 0 and 2 expect a ym_else response, and mode 1 or
 * any other value expects a Throwable, so the object must match the mode.
 */
public final class AdStepsResponseConsumer implements Consumer {
    public final int mode;
    public final ym_int presenter;
    public final HashMap params;

    public AdStepsResponseConsumer(ym_int presenter, HashMap params, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public final void accept(Object obj) {
        ym_finally presenter = this.presenter;
        HashMap hashMap = this.params;
        switch (this.mode) {
            case 0:
                ym_else response = (ym_else) obj;
                // A code of 0 is the success case. Any other code goes to presenter.d with the
                // endpoint path and the request params as JSON.
                if (response.b() == 0) {
                    // Every call on presenter.a is guarded by presenter.e().
                    if (presenter.e()) {
                        ((ym_boolean) presenter.a).e();
                    }
                } else {
                    presenter.d("/v1/ads/steps/start", new Gson().toJson(hashMap), ym_finally.b(response.b(), response.c()));
                    if (presenter.e()) {
                        ((ym_boolean) presenter.a).j();
                    }
                }
                return;
            case 1:
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                presenter.d("/v1/ads/steps/start", new Gson().toJson(hashMap), error.getMessage());
                if (presenter.e()) {
                    ym_boolean view = (ym_boolean) presenter.a;
                    error.getMessage();
                    view.b();
                }
                return;
            case 2:
                ym_else detailResponse = (ym_else) obj;
                if (detailResponse.b() == 0) {
                    if (presenter.e()) {
                        ((ym_boolean) presenter.a).k((TaskDetailEntity) detailResponse.a());
                    }
                } else {
                    presenter.d("/v1/ads/detail", new Gson().toJson(hashMap), ym_finally.b(detailResponse.b(), detailResponse.c()));
                    if (presenter.e()) {
                        ((ym_boolean) presenter.a).r();
                    }
                }
                return;
            // Any mode other than 0, 1 or 2 lands here and is treated as a detail request error.
            default:
                Throwable detailError = (Throwable) obj;
                detailError.printStackTrace();
                presenter.d("/v1/ads/detail", new Gson().toJson(hashMap), detailError.getMessage());
                if (presenter.e()) {
                    ym_boolean detailView = (ym_boolean) presenter.a;
                    detailError.getMessage();
                    detailView.s();
                }
                return;
        }
    }
}
