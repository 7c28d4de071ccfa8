package com.lorlezo.oldmaid.core;

import com.lorlezo.oldmaid.cards.Player;
import com.lorlezo.oldmaid.cards.PlayerProfile;
import com.lorlezo.oldmaid.storage.AssetReader;
import com.lorlezo.oldmaid.storage.FileStorage;
import com.lorlezo.oldmaid.net.NetworkClient;
import com.lorlezo.oldmaid.net.ServerConfig;
import com.lorlezo.oldmaid.input.InputQueue;
import com.lorlezo.oldmaid.j.DialogBox;
import com.lorlezo.oldmaid.k.Dictionary;
import com.lorlezo.oldmaid.k.LogBuffer;
import com.lorlezo.oldmaid.render.AtlasLoader;
import com.lorlezo.oldmaid.render.TextRenderer;
import com.lorlezo.oldmaid.render.TextureLoader;

public class AppContext {
	private final Player appConfig;
	private final PlayerProfile settings;

	private ServerConfig serverConfig;
	private FileStorage fileStorage;
	private Dictionary catalog;
	private AssetReader assetReader;
	private TextRenderer table;
	private AtlasLoader cardPile;
	private NetworkClient networkClient;
	private DialogBox sessionStore;
	private LogBuffer logger;
	private InputQueue soundPlayer;
	private TextureCache textureCache;
	private Deck deck;
	private TextureLoader timer;

	public AppContext(Player appConfig, PlayerProfile settings) {
		this.appConfig = appConfig;
		this.settings = settings;
	}
	
	public DialogBox getSessionStore() {
		return sessionStore;
	}
	
	public TextRenderer getTable() {
		return table;
	}
	
	public Player getAppConfig() {
		return appConfig;
	}
	
	public Dictionary getCatalog() {
		return catalog;
	}
	
	public FileStorage getFileStorage() {
		return fileStorage;
	}
	
	public NetworkClient getNetworkClient() {
		return networkClient;
	}
	
	public LogBuffer getLogger() {
		return logger;
	}
	
	public AtlasLoader getCardPile() {
		return cardPile;
	}
	
	public InputQueue getSoundPlayer() {
		return soundPlayer;
	}
	
	public void setTextureCache(TextureCache textureCache) {
		this.textureCache = textureCache;
	}
	
	public PlayerProfile getSettings() {
		return settings;
	}

	public void setSoundPlayer(InputQueue soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	public void setTable(TextRenderer table) {
		this.table = table;
	}

	public void setCardPile(AtlasLoader cardPile) {
		this.cardPile = cardPile;
	}
	
	public void setLogger(LogBuffer logger) {
		this.logger = logger;
	}

	public void setCatalog(Dictionary catalog) {
		this.catalog = catalog;
	}

	public void setDeck(Deck deck) {
		this.deck = deck;
	}

	public void setServerConfig(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
	}

	public void setFileStorage(FileStorage fileStorage) {
		this.fileStorage = fileStorage;
	}

	public void setAssetReader(AssetReader assetReader) {
		this.assetReader = assetReader;
	}

	public void setTimer(TextureLoader timer) {
		this.timer = timer;
	}

	public void setNetworkClient(NetworkClient networkClient) {
		this.networkClient = networkClient;
	}

	public void setSessionStore(DialogBox sessionStore) {
		this.sessionStore = sessionStore;
	}
}
