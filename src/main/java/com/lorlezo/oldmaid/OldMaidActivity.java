/*
 * Main activity that wires the game, ads and dialogs together. onCreate loads the saved profile,
 * builds the shared game context and view, then starts a consent lookup whose listeners decide
 * whether ads are personalized and call loadAd. Later ad retries, dialogs, sharing and store links
 * run through the static handler made in the constructor, where MessageHandler maps message codes
 * to the methods here. The package-private fields are written and read by the listener classes, so
 * nonPersonalized must be set before loadAd runs.
 */
package com.lorlezo.oldmaid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlezo.oldmaid.cards.Player;
import com.lorlezo.oldmaid.cards.PlayerProfile;
import com.lorlezo.oldmaid.crash.CrashReporter;
import com.lorlezo.oldmaid.net.NetworkClient;
import com.lorlezo.oldmaid.net.ServerConfig;
import com.lorlezo.oldmaid.storage.AssetReader;
import com.lorlezo.oldmaid.storage.FileStorage;
import com.lorlezo.oldmaid.k.Dictionary;
import com.lorlezo.oldmaid.k.LogBuffer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.w3c.dom.Element;

public class OldMaidActivity extends Activity {
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	private GameView gameView;
	private static Handler handler;
	Player gameState;
	PlayerProfile playerData;
	private com.lorlezo.oldmaid.core.AppContext game;
	
	boolean nonPersonalized;
	ConsentForm consentForm;
	
	/**
	 * The crash reporter is installed only when none is in place yet, so recreating the activity
	 * does not replace it, and only when the device model name does not contain "sdk".
	 */
	public OldMaidActivity() {
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter) && 
			Build.MODEL.toLowerCase().indexOf("sdk") == -1) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
		}
		
		// The handler is built in the constructor, so it binds to the thread that creates the
		// activity, and it is published with the context for code outside the activity such as
		// InterstitialDelayThread.
		handler = new Handler(new MessageHandler(this));
		
		AppContext.context = this;
		AppContext.handler = handler;
	}
	
	/**
	 * Each call replaces the interstitial, request and listener, then starts a load through
	 * showAd.
	 */
	final void loadAd() {
		final Bundle bundle = new Bundle();
		
		if (nonPersonalized) {
			// The "npa" extra with value "1" asks AdMob for non-personalized ads.
			bundle.putString("npa", "1");
		}
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(new String(Base64.decode("Y2EtYXBwLXB1Yi00NDk0MjM5NzQ4MDA4MDczLzg3ODk2NTAyNzE=", 0)));
		adRequest = new AdRequest.Builder().
			addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
			addTestDevice(new String(Base64.decode("ODFFM0UyMTgxOENFMjQ1NEYxRkRENjA0NzU0MDdCRkY=", 0))).
			addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, bundle).
			build();
		
		interstitialAd.setAdListener(new AdStateListener(this));
		
		showAd();
	}
	
	/**
	 * Skips the load when loadAd has not yet created an interstitial; the same request is reused
	 * on every retry.
	 */
	final void showAd() {
		if (interstitialAd != null) {
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * Tries the store app's market URI first and falls back to the store web page when no app
	 * handles it.
	 */
	final void rateApp() {
		final Uri uri = Uri.parse("market://details?id=" + getPackageName());
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW, Uri.parse(
							"https://play.google.com/store/apps/details?id=" + 
							getPackageName())));
		}
	}
	
	final void startInterstitialDelay() {
		new InterstitialDelayThread(this).start();
	}
	
	final void shareApp() {
		try {
			final Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
			
			startActivity(Intent.createChooser(send, "Share using"));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Sharing failed", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * No null check here: loadAd must already have run.
	 */
	final void showInterstitial() {
		interstitialAd.show();
	}
	
	final void showConsentForm() {
		// If the URL fails to parse, privacyUrl stays null and is passed to the builder as is.
		URL privacyUrl = null;
        try {
            privacyUrl = new URL(new String(Base64.decode("aHR0cHM6Ly93d3cucGFyYWxsZWxyZWFsaXRpZXMuY28udWsvYWJvdXQ=", 0)));
        } catch (MalformedURLException e) {
        }
		consentForm = new ConsentForm.Builder(this, privacyUrl).
			withListener(new ConsentFormCallback(this)).
			withNonPersonalizedAdsOption().
			build();

		// Loading is asynchronous; ConsentFormCallback shows the form once it has loaded.
		consentForm.load();
	}
	
	final void showNotReadyDialog() {
    	final AlertDialog dialog = new AlertDialog.Builder(this).create();
        
        dialog.setTitle("Not ready");
        dialog.setMessage("Your device is still updating this application. Please try again later. If you keep receiving this message then re-install the application.");
        // Pressing OK kills the process instead of just dismissing the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new KillProcessListener(this));
        dialog.show();
	}
	
    /**
     * Same market-then-web fallback as rateApp, but for the given package name.
     */
    final void openMarket(final String pkg) {
    	final Uri uri = Uri.parse("market://details?id=" + pkg);
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW, Uri.parse(
							"https://play.google.com/store/apps/details?id=" + 
							pkg)));
		}
	}

	/**
	 * action 0 asks for the player name, and 1 and 2 ask for a private game name to create or
	 * join. Any other value gets the player-name title and an OK button, yet the listeners, which
	 * only test for nonzero, store the text as the room name.
	 */
	final void showNameDialog(int action) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		switch (action) {
		default: builder.setTitle("Enter player name"); break;
		case 1: builder.setTitle("Create private game"); break;
		case 2: builder.setTitle("Join private game"); break;
		}
		
		final EditText nameInput = new EditText(this);
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		
		// Only the player-name dialog starts with the current value filled in.
		if (action == 0) {
			nameInput.setText(playerData.getPlayerName());
		}
		
		// Characters pass PlayerNameFilter first, then the 16-character length limit.
		nameInput.setFilters(new InputFilter[] {
			new PlayerNameFilter(this),
			new InputFilter.LengthFilter(16)
		});
		
		builder.setView(nameInput);
		String positive;
		
		switch(action) {
		case 1: positive = "Create"; break;
		case 2: positive = "Join"; break;
		default: positive = "OK";
		}
		
		builder.setPositiveButton(
				positive,
				new NameDialogPositiveListener(this, action, nameInput));
		 
		builder.setNegativeButton("Cancel", new NameDialogNegativeListener(this, action));
		builder.setOnCancelListener(new NameDialogCancelListener(this, action));
		
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the activity; the press is only recorded in
		// the game state.
		gameState.setBackPressed(true);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The splash theme is set before super.onCreate so that it applies when the activity is
    	// created.
    	setTheme(R.style.splashScreenTheme);
    	
        super.onCreate(savedInstanceState);
        
        final LogBuffer logger = new LogBuffer();
        
        /* storage */
        final FileStorage store = new FileStorage(logger);
        store.setStorageDirectory(getFilesDir());
        store.setAssets(getAssets());
        
        /* screen setup */
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	// Window features and flags are set before setContentView, which requestWindowFeature
    	// requires.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
    			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        
        /* loads the player profile */
        playerData = new PlayerProfile();
        
        // Saved settings are read before the game context is built; when none are found the
        // profile keeps its defaults.
        final Element persist = store.loadSettings();
        
        if (persist != null) {
        	playerData.load(persist);
        }
        
        /* init the global game state */
        gameState = new Player();
        game = new com.lorlezo.oldmaid.core.AppContext(gameState, playerData);
        game.setLogger(logger);
        game.setFileStorage(store);
        game.setServerConfig(new ServerConfig());
        game.setNetworkClient(new NetworkClient(game.getLogger()));
        
        // The locale may be null, in which case null is passed to the catalog instead of a locale
        // string.
        Locale locale = getResources().getConfiguration().locale;
        
        final AssetReader assets = new AssetReader(store);
        game.setAssetReader(assets);
        game.setCatalog(new Dictionary(locale == null ? null : locale.toString(), assets));
        
        /* set the view and hand it the game */
        setContentView(R.layout.main_activity);
    	
        // initGame runs only after the layout is inflated, because the view comes from that
        // layout.
        gameView = (GameView) findViewById(R.id.gameview);
        gameView.initGame(game);
        
        // get the Android ID
        final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        gameState.setDeviceId(androidId);
        
        // create an instance of the consent information object
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {new String(Base64.decode("cHViLTQ0OTQyMzk3NDgwMDgwNzM=", 0))};
        
        // The consent lookup comes last, so ads begin loading only after the game is set up,
        // through ConsentUpdateListener calling loadAd or showing the form.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this, consentInformation));
    }
    
    @Override
    public void onPause() {
    	// The GL view is paused before the activity pauses and resumed after it resumes.
    	if (gameView != null) {
    		gameView.onPause();
    	}
    	
    	super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
    	if (gameView != null) {
    		gameView.onResume();
    	}
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	// Each stop saves the profile and flushes the log, then cancels any network work in
    	// progress.
    	final FileStorage store = game.getFileStorage();
    	
    	store.saveSettings(playerData);
    	store.flushLog();
    	
    	final NetworkClient client = game.getNetworkClient();
    	
    	if (client != null) {
    		client.cancel();
    	}
    	
    	super.onStop();
    }
}
