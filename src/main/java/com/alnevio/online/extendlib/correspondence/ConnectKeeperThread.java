/*
 * Daemon loop that checks the chat manager's connection and calls startConnect when it is down,
 * waiting longer between checks as failCount grows. The loop stops when the thread is interrupted,
 * setRunning(false) is called, or the chat manager is null. Any exception ends it silently,
 * including the InterruptedException thrown by sleep.
 */
package com.alnevio.online.extendlib.correspondence;

public class ConnectKeeperThread extends Thread {

    private final ConnectManager manager;

    /**
     * volatile so that a setRunning call from another thread is seen at the loop's next check.
     */
    private volatile boolean running = true;  //线程是否执行标志true为运行~false为终止

    private int failCount;  //重试次数

    ConnectKeeperThread(ConnectManager manager){
        this.manager = manager;
        this.failCount = 0;
        setDaemon(true);
    }

    /**
     * Wait in seconds: failCount 0 to 7 gives 10, 8 to 13 gives 60, 14 to 20 gives 300, and above
     * 20 gives 600. For example, failCount 9 waits 60 s.
     */
    private int getRetryInterval() {
        return this.failCount > 20 ? 600 : (this.failCount > 13 ? 300 : (
            this.failCount > 7 ? 60 : 10));
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void run() {
        try {
            while ((!isInterrupted()) && (this.running) && (this.manager.getChatManager() != null)) {
                if (!this.manager.getChatManager().checkClientConnect()) {
                    this.manager.startConnect();
                } else {
                    this.failCount = 0;
                }

                Thread.sleep(getRetryInterval() * 1000L);
                // This runs on every pass, not only after a failed check. After a good check the
                // count goes from 0 to 1, so a live connection keeps the 10 s interval.
                this.failCount += 1;
            }
        } catch (Exception e) {
        }
    }
}
