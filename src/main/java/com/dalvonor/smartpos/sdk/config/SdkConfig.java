/*
 * Keeps the SDK's connection settings in mutable static fields that the rest of the process reads
 * directly. setEnvironment takes an Environment2 value and writes the service URL, key text,
 * certificate file name and both test/sandbox flags together, after clearing the cached value in
 * EnvCache. Environment2.fromCode turns a string code into a constant and returns null for an
 * empty or unknown code. setEnvironment ignores null, so a bad code leaves the current settings
 * untouched. initDefaults sets a starting URL, key and certificate without touching EnvCache.
 */
package com.dalvonor.smartpos.sdk.config;

import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.cache.EnvCache;

import java.util.Arrays;
import java.util.List;

/**
 * Every field and method is static, so all callers share one configuration, and a later
 * setEnvironment call replaces the values for everyone.
 */
public class SdkConfig {
    /**
     * Null until initDefaults runs or setEnvironment runs with a non-null value, because no
     * initial value is given here.
     */
    public static String serviceUrl;
    /**
     * Neither initDefaults nor setEnvironment changes this, so switching environment keeps
     * whatever timeout was set.
     */
    public static int timeoutMillis = 50000;
    /**
     * ENV_TYPE_PRODUCTION and its four variants share one key text, and the development,
     * integration and sandbox environments share another.
     */
    public static String publicKey;
    public static String certFileName;
    public static String sdkKey;

    /**
     * Read only once, when the class initialises excludedHosts, so later assignments to it would
     * not change the list.
     */
    private static String excludedHostsText = "";
    /**
     * Arrays.asList returns a fixed-size list backed by the split array, so add or remove throws
     * UnsupportedOperationException; to change the hosts, replace the whole field.
     */
    public static List<String> excludedHosts = Arrays.asList(excludedHostsText.split(","));

    /**
     * Neither initDefaults nor setEnvironment touches debugEnabled or secureEnabled.
     */
    public static boolean debugEnabled = false;
    public static boolean secureEnabled = true;

    /**
     * Matches the code of Environment2.ENV_TYPE_PRODUCTION, so fromCode(environmentName) yields
     * ENV_TYPE_PRODUCTION by default. setEnvironment does not update this field, so it can differ
     * from the settings actually applied.
     */
    public static String environmentName = "production";

    /**
     * The methods below always assign testMode and sandboxMode the same value: true for
     * development, integration and sandbox, false for the production constants.
     */
    public static boolean testMode = false;

    public static boolean sandboxMode = false;

    /**
     * Uses the same URL, key text and certificate as ENV_TYPE_PRODUCTION but sets both flags true,
     * whereas setEnvironment(ENV_TYPE_PRODUCTION) sets them false; unlike setEnvironment, it
     * leaves EnvCache.cachedValue as it is.
     */
    public static void initDefaults (){

        serviceUrl = "https://sdk.payments.example/sdk/service/index";//生产环境
        publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
        certFileName = "99bill-rsa.cer";
        testMode = true;
        sandboxMode = true;
    }

    /**
     * A null argument does nothing: no field changes and the cache is kept. Otherwise the settings
     * are fully overwritten, so after two calls with different values only the last one's settings
     * remain.
     */
    public static void setEnvironment(Environment2 mEnvironment2){
        if (mEnvironment2 != null){
            // Cleared before the switch for every non-null value, so a value cached under the
            // previous settings is not reused, even when the same environment is selected again.
            EnvCache.cachedValue = null;
            // Each of the nine constants has a case that assigns serviceUrl, publicKey,
            // certFileName and both flags. A constant added to Environment2 without a case would
            // clear the cache but leave the old settings in place.
            switch (mEnvironment2) {
                case ENV_TYPE_PRODUCTION:
                    serviceUrl = "https://sdk.payments.example/sdk/service/index";//生产环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
                    certFileName = "99bill-rsa.cer";
                    SdkConfig.testMode = false;
                    SdkConfig.sandboxMode = false;
                    break;
                // The four production variants from here on differ from ENV_TYPE_PRODUCTION only
                // in serviceUrl; their key, certificate and flags are identical.
                case ENV_TYPE_PRODUCTION_A:
                    serviceUrl = "http://192.168.191.145:1070/sdk/service/index";//生产环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
                    certFileName = "99bill-rsa.cer";
                    SdkConfig.testMode = false;
                    SdkConfig.sandboxMode = false;
                    break;
                case ENV_TYPE_PRODUCTION_B:
                    serviceUrl = "http://192.168.191.145:1071/sdk/service/index";//生产环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
                    certFileName = "99bill-rsa.cer";
                    SdkConfig.testMode = false;
                    SdkConfig.sandboxMode = false;
                    break;
                case ENV_TYPE_PRODUCTION_T:
                    serviceUrl = "http://192.168.191.145:1069/sdk/service/index";//生产环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
                    certFileName = "99bill-rsa.cer";
                    SdkConfig.testMode = false;
                    SdkConfig.sandboxMode = false;
                    break;
                case ENV_TYPE_PRODUCTION_T_A_B:
                    serviceUrl = "http://192.168.191.145:1072/sdk/service/index";//生产环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3+UB57sWRSZi90WKge34fOCCg2TTGpYOETygTk89J8C0v5CuBDx9CBpjwbkQ30yyfmUGhJJ7g9V0kiG/fBQ8B6xWNGZIDcaQNV4QfVPwpBEv1KfjBbWGHmZg/6eHTDOZ+JAA5du7suWC7F0gEj7J3bDpj92FbwyteLvxrZcYhsHtoB9trBZ+xuL2jSb/ykkSjhscKeXNSZumoP/jod5Lj3CgFsd0NOvfCHMdQLIckBI6oP3M00IQLzdX6Zx5r6u4CpNGxoL1CvwNk3jKA5o0UwV4IjjuHpQyQBuhYQW+7a2ezN1ccIpbxWygC4Tv2R7LApMKKTtzZnO8mmqVUmmbnwIDAQAB";
                    certFileName = "99bill-rsa.cer";
                    SdkConfig.testMode = false;
                    SdkConfig.sandboxMode = false;
                    break;
                // From here on the environments use the second key text and set both flags true.
                // Each picks its own certificate name, except ENV_TYPE_ST2 and ENV_TYPE_ST2_OUT,
                // which share one.
                case ENV_TYPE_DEVELOPMENT:
                    serviceUrl = "http://192.168.47.13/sdk/service"+"/index";//dev环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5nJDtJvAvyTwBsJDfmHtwFyE9Cvb5bKMBbqbKD5/K3SX+x/l7odLXXvZdcVILFQbf1MQxkLWKFNPc2hJf0E6CmN3SN4tZ5THa8l8KFoxsrpbnZU0WFD/XXq2yO49I/hny9nFddF8YW7fJoD6zX1k/afGTVK4HsWRUAYZ6fiMmBjRkEgbLoY1xKR48dAVJgbmGZpsPnXsbeko+ErajNEVykpt6NFFK7qYPTqZHnAsesxzBxykxSdIQbry7FYE4QH7+U5bjcwGMtirfshAKutOjRYr0648G9gXjO9FyeNal39WKWsO+wL1mJLbzAFKpF3Qr/qL58v0mW8YZHQlGDD8OQIDAQAB";
                    certFileName = "99bill-rsa-dev.cer";
                    SdkConfig.testMode = true;
                    SdkConfig.sandboxMode = true;
                    break;
                case ENV_TYPE_ST2:
                    serviceUrl = "https://192.168.8.75/sdk/service/index";//st2环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5nJDtJvAvyTwBsJDfmHtwFyE9Cvb5bKMBbqbKD5/K3SX+x/l7odLXXvZdcVILFQbf1MQxkLWKFNPc2hJf0E6CmN3SN4tZ5THa8l8KFoxsrpbnZU0WFD/XXq2yO49I/hny9nFddF8YW7fJoD6zX1k/afGTVK4HsWRUAYZ6fiMmBjRkEgbLoY1xKR48dAVJgbmGZpsPnXsbeko+ErajNEVykpt6NFFK7qYPTqZHnAsesxzBxykxSdIQbry7FYE4QH7+U5bjcwGMtirfshAKutOjRYr0648G9gXjO9FyeNal39WKWsO+wL1mJLbzAFKpF3Qr/qL58v0mW8YZHQlGDD8OQIDAQAB";
                    certFileName = "99bill-rsa-st.cer";
                    SdkConfig.testMode = true;
                    SdkConfig.sandboxMode = true;
                    break;
                // Same key and certificate as ENV_TYPE_ST2; only serviceUrl differs.
                case ENV_TYPE_ST2_OUT:
                    serviceUrl = "https://203.0.113.94:443/sdk/service/index";//外网环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5nJDtJvAvyTwBsJDfmHtwFyE9Cvb5bKMBbqbKD5/K3SX+x/l7odLXXvZdcVILFQbf1MQxkLWKFNPc2hJf0E6CmN3SN4tZ5THa8l8KFoxsrpbnZU0WFD/XXq2yO49I/hny9nFddF8YW7fJoD6zX1k/afGTVK4HsWRUAYZ6fiMmBjRkEgbLoY1xKR48dAVJgbmGZpsPnXsbeko+ErajNEVykpt6NFFK7qYPTqZHnAsesxzBxykxSdIQbry7FYE4QH7+U5bjcwGMtirfshAKutOjRYr0648G9gXjO9FyeNal39WKWsO+wL1mJLbzAFKpF3Qr/qL58v0mW8YZHQlGDD8OQIDAQAB";
                    certFileName = "99bill-rsa-st.cer";
                    SdkConfig.testMode = true;
                    SdkConfig.sandboxMode = true;
                    break;
                case ENV_TYPE_SANDBOX:
                    serviceUrl = "https://203.0.113.20:443/sdk/service/index";//sandbox环境
                    publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5nJDtJvAvyTwBsJDfmHtwFyE9Cvb5bKMBbqbKD5/K3SX+x/l7odLXXvZdcVILFQbf1MQxkLWKFNPc2hJf0E6CmN3SN4tZ5THa8l8KFoxsrpbnZU0WFD/XXq2yO49I/hny9nFddF8YW7fJoD6zX1k/afGTVK4HsWRUAYZ6fiMmBjRkEgbLoY1xKR48dAVJgbmGZpsPnXsbeko+ErajNEVykpt6NFFK7qYPTqZHnAsesxzBxykxSdIQbry7FYE4QH7+U5bjcwGMtirfshAKutOjRYr0648G9gXjO9FyeNal39WKWsO+wL1mJLbzAFKpF3Qr/qL58v0mW8YZHQlGDD8OQIDAQAB";
                    certFileName = "99bill-rsa-sandbox.cer";
                    SdkConfig.testMode = true;
                    SdkConfig.sandboxMode = true;
                    break;
            }
        }
    }

    /**
     * Each constant carries a string code that fromCode uses for lookup, while setEnvironment
     * switches on the constant itself.
     */
    public enum Environment2 {
        ENV_TYPE_PRODUCTION("production"),
        ENV_TYPE_PRODUCTION_A("production_a"),
        ENV_TYPE_PRODUCTION_B("production_b"),
        ENV_TYPE_PRODUCTION_T("production_t"),
        ENV_TYPE_PRODUCTION_T_A_B("production_t_a_b"),

        ENV_TYPE_DEVELOPMENT("develop"),
        ENV_TYPE_ST2("integration"),
        ENV_TYPE_ST2_OUT("integrationPublic"),
        ENV_TYPE_SANDBOX("sandbox");

        /**
         * Assigned once in the constructor. fromCode returns the first match in declaration order,
         * so a repeated code would make the later constant unreachable by lookup.
         */
        String code;

        Environment2(String code) {
            this.code = code;
        }

        /**
         * Matching is exact and case-sensitive through String.equals: fromCode("integration")
         * returns ENV_TYPE_ST2, while "Integration" or "st2" return null.
         */
        public static Environment2 fromCode(String code) {
            Environment2 mEnvironment2 = null;
            // TextUtils.isEmpty catches both null and empty input, which return null without
            // scanning the constants.
            if (!TextUtils.isEmpty(code)) {
                for (Environment2 mTempEnvironment2 : values()) {
                    if (code.equals(mTempEnvironment2.code)) {
                        mEnvironment2 = mTempEnvironment2;
                        break;
                    }
                }
            }
            // Null means no match, and passing it straight to setEnvironment leaves the
            // configuration unchanged.
            return mEnvironment2;
        }
    }
}
