package com.valmenex;

import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;

/**
 * Defers one collector call with its timer: mode 0 runs MemoryGaugeCollector.a, and any other
 * value runs b.
 */
public final class MemoryGaugeRunnable implements Runnable {
    public final int mode;
    public final MemoryGaugeCollector collector;
    public final Timer timer;

    public MemoryGaugeRunnable(MemoryGaugeCollector memoryGaugeCollector, Timer timer, int i) {
        this.mode = i;
        this.collector = memoryGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MemoryGaugeCollector.a(this.collector, this.timer);
                return;
            default:
                MemoryGaugeCollector.b(this.collector, this.timer);
                return;
        }
    }
}
