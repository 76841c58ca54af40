package com.galnoza.repair.tmpshared;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
@RunWith(RobolectricTestRunner.class)
public class UmTmpTest {
    @Test public void um() throws Exception {
        ShadowLog.stream = System.out;
        final java.net.ProxySelector d = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector(){ public java.util.List<java.net.Proxy> select(java.net.URI u){ System.out.println("NET "+u); return d.select(u);} public void connectFailed(java.net.URI u, java.net.SocketAddress a, java.io.IOException e){} });
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
        com.galnoza.repair.common.utils.YouMeng.RESUME();
        com.galnoza.repair.common.utils.YouMeng.EVENT(org.robolectric.RuntimeEnvironment.getApplication(), "x");
        for (int i=0;i<200;i++){ ShadowLooper.idleMainLooper(); Thread.sleep(10);}
        com.galnoza.repair.common.utils.YouMeng.PAUSE();
        for (int i=0;i<200;i++){ ShadowLooper.idleMainLooper(); Thread.sleep(10);}
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName());
    }
}
