package smit.app.lib;

import static org.junit.Assert.assertEquals;

import com.pos.sdk.cardreader.PosCardReaderManager;
import com.tormerix.services.ServiceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Contact IC card through Smit on an SM40 (Sm40Pos → CardApi → CardBinder): detect, power on, APDU. */
@RunWith(RobolectricTestRunner.class)
public class Sm40IcCardTest {

    @Test
    public void detectPowerOnAndExchangeApdu() throws Exception {
        ShadowBuild.setModel("SM40");
        ServiceManager.getInstence().init(RuntimeEnvironment.getApplication());
        PosCardReaderManager.Card card = new PosCardReaderManager.Card(PosCardReaderManager.IC);
        card.atr = new byte[]{0x3B, 0x6E, 0x00, 0x00};
        card.apdu.put("00A404000E315041592E5359532E4444463031", "6F108407A0000003330101A5049F0801029000");
        PosCardReaderManager.presentCard(card);

        Smit smit = new Smit(RuntimeEnvironment.getApplication(), "{\"communication_mode\":3}");
        assertEquals("00", new JSONObject(smit.execSync(8739, null)).getString("status"));
        assertEquals("3B6E0000", new JSONObject(smit.execSync(8740, null)).getString("ATR"));
        JSONObject rsp = new JSONObject(smit.execSync(8742, "{\"data\":\"00A404000E315041592E5359532E4444463031\"}"));
        assertEquals("6F108407A0000003330101A5049F0801029000", rsp.getString("data"));
        PosCardReaderManager.presentCard(null);
    }
}
