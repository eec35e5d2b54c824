package jp.dorravel.common.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.task.PaymentTaskResult;
import jp.dorravel.lib.payment.v3.task.PurchaseStatusApiTask;
import jp.dorravel.novel.famille.payment.AppPaymentRestoreTaskImpl;

@RunWith(RobolectricTestRunner.class)
public class AppPaymentPostClientTest {

    private int post(String serverUrl) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigConnector.init(context);
        AppConfigConnector.getInstance().putString("server_url", serverUrl);
        final PaymentTaskResult[] result = new PaymentTaskResult[1];
        new AppPaymentRestoreTaskImpl(context).checkPurchaseStatus(new PurchaseData("{}", "sig"),
                new PurchaseStatusApiTask.PurchaseStatusCallback() {
                    @Override
                    public void onResult(PaymentTaskResult r, PurchaseData data, IabListener.OnConsumeFinishedListener l) {
                        result[0] = r;
                    }
                }, null);
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0].getCode();
    }

    @Test
    public void reportsServerStatusOr600WithoutAnswer() throws Exception {
        GameServer server = new GameServer(new File("stubs/gameserver/data"));
        int port = server.start(0);
        try {
            assertEquals(200, post("http://127.0.0.1:" + port));
            assertEquals(404, post("http://127.0.0.1:" + port + "/missing"));
        } finally {
            server.stop();
        }
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        assertEquals(600, post("http://127.0.0.1:" + closedPort));
    }
}
