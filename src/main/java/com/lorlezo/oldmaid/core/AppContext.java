/*
 * Holds the game's shared objects in one place. The player state and profile are fixed at
 * construction, and every other service is set later through a setter. Each getter returns null
 * until its matching setter has run, so setup code must fill the context before other code reads
 * it. Five fields (texture cache, deck, server config, asset reader and texture loader) can only
 * be set, as they have no getter here.
 */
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
	/**
	 * Final, so the context always hands out this same player object; only the reference is fixed,
	 * not the object's contents.
	 */
	private final Player gameState;
	private final PlayerProfile settings;

	/**
	 * Starts as null until setServerConfig runs, as does every non-final field below.
	 */
	private ServerConfig serverConfig;
	private FileStorage fileStorage;
	private Dictionary catalog;
	private AssetReader assetReader;
	private TextRenderer font;
	private AtlasLoader atlas;
	private NetworkClient networkClient;
	private DialogBox pauseOverlay;
	private LogBuffer logger;
	private InputQueue inputQueue;
	private TextureCache textureCache;
	private Deck deck;
	private TextureLoader textureLoader;

	/**
	 * Takes only the two fixed objects; every service is left null here and must be injected
	 * through its setter.
	 */
	public AppContext(Player gameState, PlayerProfile settings) {
		this.gameState = gameState;
		this.settings = settings;
	}
	
	public DialogBox getPauseOverlay() {
		return pauseOverlay;
	}
	
	public TextRenderer getFont() {
		return font;
	}
	
	public Player getGameState() {
		return gameState;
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
	
	public AtlasLoader getAtlas() {
		return atlas;
	}
	
	public InputQueue getInputQueue() {
		return inputQueue;
	}
	
	public void setTextureCache(TextureCache textureCache) {
		this.textureCache = textureCache;
	}
	
	public PlayerProfile getSettings() {
		return settings;
	}

	public void setInputQueue(InputQueue inputQueue) {
		this.inputQueue = inputQueue;
	}

	public void setFont(TextRenderer font) {
		this.font = font;
	}

	public void setAtlas(AtlasLoader atlas) {
		this.atlas = atlas;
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

	public void setTextureLoader(TextureLoader textureLoader) {
		this.textureLoader = textureLoader;
	}

	public void setNetworkClient(NetworkClient networkClient) {
		this.networkClient = networkClient;
	}

	public void setPauseOverlay(DialogBox pauseOverlay) {
		this.pauseOverlay = pauseOverlay;
	}
}
