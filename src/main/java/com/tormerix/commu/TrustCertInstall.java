/*
 * Builds a KeyStore that trusts one X.509 certificate read from the stream given to the
 * constructor. The constructor calls init, which creates an empty store of the platform's default
 * type. install then parses the certificate, stores it as a trusted entry under the alias
 * FinanceCA and returns the store. After one successful call, later calls return the same store
 * without reading again; on a certificate or key store error install returns null.
 */
package com.tormerix.commu;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class TrustCertInstall {

    private static final String TAG = TrustCertInstall.class.getSimpleName();

    /**
     * Aliases written by install; after one successful call it holds the single alias FinanceCA.
     */
    private List<String> listAliase = new ArrayList<>();

    /**
     * Becomes true only when install finishes without a certificate or key store error; until then
     * each install call tries to parse the stream again.
     */
    private boolean hasLoad = false;

    private InputStream mcertInfo = null;

    private KeyStore keystore = null;

    private String trustPasswprd = null;

    public KeyStore install() {
        if (!hasLoad) {
            InputStream in = null;
            try {
                in = mcertInfo;
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");// 创建证书工厂
                X509Certificate caCert = (X509Certificate) certificateFactory.generateCertificate(in);
                //设置信任证书
                keystore.setEntry("FinanceCA", new KeyStore.TrustedCertificateEntry(caCert), null);
                listAliase.add("FinanceCA");
            } catch (CertificateException e) {
                e.printStackTrace();
                return null;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            hasLoad = true;
        }
        return keystore;
    }

    public TrustCertInstall(InputStream mcertInfo) {
        super();
        this.trustPasswprd = null;
        this.mcertInfo = mcertInfo;
        init();
    }

    private void init() {
        if (!hasLoad) {
            try {
                keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and password gives an empty, initialised store, which
                // setEntry in install requires.
                keystore.load(null, null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
