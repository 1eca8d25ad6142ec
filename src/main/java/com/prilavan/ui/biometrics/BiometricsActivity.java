/*
 * Shows a biometric prompt, either straight away when launched with the load flag or after the
 * user taps enable on an opt-in screen. A successful match records in shared preferences that
 * biometrics are enabled. It then either opens MainActivity with this activity's extras or returns
 * RESULT_OK to the caller. Cancelling follows the same split: with account details it still
 * continues to MainActivity, and without them it returns RESULT_CANCELED. When no biometric is
 * enrolled, the user is sent to the system security settings, and the prompt is shown again only
 * if that screen returns RESULT_OK.
 */
package com.prilavan.ui.biometrics;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.prilavan.model.local.AccountLocal;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.SharedPrefsUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class BiometricsActivity extends AppCompatActivity {

    /**
     * Boolean extra. When true, the activity shows no layout and opens the prompt at once, and any
     * prompt error then leaves through onCanceled.
     */
    public static final String SHOULD_LOAD_FINGERPRINT = "should_load_fingerprint";

    /**
     * Extra key for an AccountLocal parcelable that decides between going to MainActivity and
     * returning a result. loadNextActivity only checks that the key exists, while onCanceled needs
     * a non-null account.
     */
    public static final String ACCOUNT_DETAILS = "account_details";
    private static final String KEY_NAME = "biometric_key_1";
    private static final int KEY_SIZE = 256;
    private static final String ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE;
    private static final String ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String IV_FILE = "iv.txt";
    /**
     * Request code for the security settings screen opened when nothing is enrolled;
     * onActivityResult matches on it.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a caller that leaves out the extra gets the opt-in screen.
        boolean load = getIntent().getBooleanExtra(SHOULD_LOAD_FINGERPRINT, false);
        if (load) {
            // No setContentView in this branch, so the prompt sits over an empty activity; that is
            // why the error callback leaves on any error in this mode.
            loadFingerprint(false);
        } else {
            setContentView(R.layout.activity_biometrics);

            Button enableBiometrics = findViewById(R.id.enable_touch_button);
            enableBiometrics.setOnClickListener(v -> startEnroll());

            Button btnLater = findViewById(R.id.later_button);
            btnLater.setOnClickListener(view -> onCanceled());
        }
    }

    /**
     * Leaves without enabling biometrics. With an account in the intent it still goes on to
     * MainActivity and forwards every extra from this intent; without one the caller gets
     * RESULT_CANCELED.
     */
    private void onCanceled() {
        AccountLocal account = getIntent().getParcelableExtra(ACCOUNT_DETAILS);
        if (account == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
            finish();
        }
    }

    /**
     * Builds a new prompt and callback on each call and shows it; the outcome arrives later
     * through the callback built in initPrompt.
     */
    private void loadFingerprint(boolean showDialog) {
        BiometricPrompt biometricPrompt = initPrompt();
        biometricPrompt.authenticate(getPromptInfo());
    }

    /**
     * Runs only after a successful match. The enabled and init flags are written only when
     * biometrics were not already enabled, so a later direct-load login leaves them as they are.
     */
    private void loadNextActivity() {
        SharedPrefsUtil pref = SharedPrefsUtil.getInstance();
        boolean biometricsSetAlready = pref.isBiometricsEnabled();
        if (!biometricsSetAlready) {
            pref.enableBiometrics(true);
            pref.setInitBiometrics(true);
        }

        if (getIntent().hasExtra(ACCOUNT_DETAILS)) {
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Checks BIOMETRIC_WEAK, the same class the prompt allows, before prompting.
     */
    private void startEnroll() {
        BiometricManager biometricManager = BiometricManager.from(this);
        // Any status not handled below falls through the switch with no action, and the user stays
        // on the opt-in screen.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                loadFingerprint(true);
                Log.d("BIOMETRICS", "App can authenticate using biometrics.");
                break;
            // A device that cannot do biometrics skips enrolment and carries on as if the user had
            // tapped Later.
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("BIOMETRICS", "No biometric features available on this device.");
                onCanceled();
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("BIOMETRICS", "Biometric features are currently unavailable.");
                onCanceled();
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // Prompts the user to create credentials that your app accepts.
                final Intent enrollIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                // Settings is started for a result so that onActivityResult can show the prompt
                // again when the user returns.
                startActivityForResult(enrollIntent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. Any other result leaves the user on the opt-in
        // screen without a prompt.
        if (requestCode == BiometricsActivity.REQUEST_CODE && resultCode == -1) {
            loadFingerprint(true);
        }
    }

    /**
     * Device credential is not allowed, only BIOMETRIC_WEAK, so the builder needs the negative
     * button text. With confirmation off, a passive biometric such as face succeeds without an
     * extra tap.
     */
    private BiometricPrompt.PromptInfo getPromptInfo() {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_title))
                .setSubtitle(getString(R.string.biometric_prompt_subtitle))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setConfirmationRequired(false)
                .setNegativeButtonText(getString(R.string.BtnCancel))
                .build();
    }

    /**
     * The callback runs on the main thread's executor, so it can start activities and call finish
     * directly.
     */
    private BiometricPrompt initPrompt() {
        return new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(final int errorCode, @NonNull final CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // On the enable/later screen only an explicit cancel leaves. Other errors, such as
                // lockout or timeout, keep the user there to try again. In direct-load mode no
                // layout is shown, so any error leaves.
                if(errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                        || getIntent().getBooleanExtra(SHOULD_LOAD_FINGERPRINT, false)) {
                    onCanceled();
                }

            }

            @Override
            public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Biometrics are marked as enabled only here, after a real match.
                loadNextActivity();
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected finger or face does not close the prompt, which stays open for
                // another try, so nothing more is done here.
                super.onAuthenticationFailed();
            }

        });
    }

    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        String transformation = ENCRYPTION_ALGORITHM + "/" + ENCRYPTION_BLOCK_MODE + "/" + ENCRYPTION_PADDING;
        return Cipher.getInstance(transformation);
    }

    private SecretKey getOrCreateSecretKey(String name) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        keyStore.load(null);

        // If Secretkey was previously created for that keyName, then grab and return it.
        Key key = keyStore.getKey(name, null);
        if (key != null) {
            return (SecretKey) key;
        }


        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(name,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(true)
                .setKeySize(KEY_SIZE)
                .setInvalidatedByBiometricEnrollment(true);
        KeyGenParameterSpec keyGenParameterSpec = builder.build();

        KeyGenerator keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE);
        keyGenerator.init(keyGenParameterSpec);

        return keyGenerator.generateKey();
    }

    private Cipher getInitializedCipherForEncryption(String keyName) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException, NoSuchProviderException, InvalidKeyException {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey(keyName);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher;
    }

    private Cipher getInitializedCipherForDecryption(String keyName, byte[] initializationVector) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException, NoSuchProviderException, InvalidKeyException {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey(keyName);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, initializationVector));
        return cipher;
    }

}
