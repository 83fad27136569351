/*
 * Keeps the first-page node set as a lazily created singleton. loadNodes fills it from the cached
 * config file when isCacheComplete accepts it, else from the bundled asset, then passes every tid
 * 1 entry list to the resource manager. requestConfig and refreshNodes queue a ConfigFetchTask,
 * which calls back into parseConfig, isSameConfig, prefetchEntries and setNodes to replace the set
 * and rewrite the cache file. parseConfig also records the config's time and download url as it
 * reads them.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页节点相关类管理类
 * 
 */
public class FirstpageConfigManager {
	
	/**
	 * Set from the time key by every parseConfig call that finds it, even when that config is
	 * later rejected; downloadUrl follows the same rule.
	 */
	private long lastUpdateTime = 0;		//最后一次更新本地的时间
	
	private String downloadUrl = null;
	
	private static FirstpageConfigManager instance;

	/**
	 * Null until getNodes or addNode creates it; a HashSet, so iteration order follows hashing and
	 * equal nodes are kept once.
	 */
	public Collection<FirstpageNode> nodes;//所有自定义的节点信息
	
	private FirstpageConfigManager(){};

	public static synchronized FirstpageConfigManager getInstance() {
		if (instance == null) {
			instance = new FirstpageConfigManager();
		}
		return instance;
	}
	
	/**
	 * 初始化节点信息
	 */
	public void loadNodes() {
		// 初始化预置节点
		if (!loadFromCache()) {
			// Assets are used only when the cache read gives nothing, cannot be parsed, or is
			// judged incomplete.
			loadFromAssets();
		}

		// Runs on whichever set was loaded; if both sources failed, getNodes is empty and it
		// returns at once.
		applyTabEntries();
	}
	
	/**
	 * 刷新节点信息
	 * 
	 * @param eventTime
	 */
	public void refreshNodes(long eventTime) {
		// Passes no listener, so the fetch task prefetches and saves the new config file but
		// leaves the in-memory nodes unchanged.
		requestConfig(null);
	}
	
	/**
	 * 读取assets预置配置
	 */
	private boolean loadFromAssets() {
		boolean isRST = false;
		String nodesFileDir = "firstpage" + File.separator + "firstpage_nodes.txt";
		String nodesConfig = TextUtil.readAsset(HexinApplication.getInstance().getAssets(), nodesFileDir);
		if (nodesConfig != null && !"".equals(nodesConfig)) {
			Collection<FirstpageNode> newNodes = parseConfig(nodesConfig);
			if (newNodes != null && !newNodes.isEmpty()) {
				//预處理完才給前台使用
				setNodes(newNodes);
				isRST = true;
			}
		}
		return isRST;
	}

	/**
	 * 读取缓存中的配置和图片
	 */
	private boolean loadFromCache() {
		boolean isRST = false;
		if (!HexinApplication.getInstance().getCacheDir().exists()) {
			HexinApplication.getInstance().getCacheDir().mkdirs();
		}
		String nodesFileDir = HexinApplication.getInstance().getCacheDir().getAbsoluteFile() + File.separator + "firstpage"
		        + File.separator + "firstpage_nodes.txt";
		File nodesFile = new File(nodesFileDir);
		String nodesConfig = TextUtil.readFile(nodesFile);
		if (nodesConfig != null && !"".equals(nodesConfig)) {
			Collection<FirstpageNode> newNodes = parseConfig(nodesConfig);
			if (newNodes != null && !newNodes.isEmpty()) {
				// A parsed cache is still refused when isCacheComplete returns false, which sends
				// loadNodes to the assets.
				if (isCacheComplete(newNodes)) {
					//预處理完才給前台使用
					setNodes(newNodes);
					isRST = true;
				} else {
					isRST = false;
				}
			}
		}
		return isRST;
	}
	
	private void applyTabEntries() {
		Collection<FirstpageNode> entryNds = getNodes();
		if (entryNds == null || entryNds.isEmpty()) {
			return;
		}
		for (FirstpageNode node : entryNds) {
			// Only tid 1 nodes are parsed for entries, and every such node with parsed entries is
			// passed on, not just the first.
			if (node.tid != 1) {
				continue;
			}
			ArrayList<EntryListLabel> entries = EntryListQs.parseAndFilterItems(node.data);
			if (entries == null || entries.size() == 0) {
				continue;
			}
			FirstpageResourceManager.getInstance().loadFirstpageThirdpartyConfig(entries);
		}
	}

	/**
	 * 缓存数据完整检测，结果取决于最后检查的入口节点
	 * 
	 * @param newNodes
	 * @return
	 */
	private boolean isCacheComplete(Collection<FirstpageNode> newNodes) {
		boolean isRST = false;
		// The label lets a missing icon skip the rest of that node. The result is whatever the
		// last tid 1 node set: nodes A (all icons cached) then B (one missing) give false, B then
		// A give true, and no tid 1 node gives false. HashSet order decides which node is last.
		nodeLoop:
		for (FirstpageNode node : newNodes) {
			if (node.tid != 1) {
				continue;
			}
			ArrayList<EntryListLabel> entries = EntryListQs.parseAndFilterItems(node.data);
			if (entries == null || entries.size() == 0) {
				isRST = false;
				continue;
			}
			for (EntryListLabel entryItem : entries) {
				if (!FirstpageResourceManager.getInstance().isImageCached(HexinApplication.getInstance(), entryItem.iconUrl)) {
					isRST = false;
					continue nodeLoop;
				}
			}
			isRST = true;
		}
		return isRST;
	}
	
	

	/**
	 * 预置节点配置
	 * 
	 * @param callback
	 */
	public void requestConfig(NodeConfigListener callback) {
		TaskExecutor.getInstance().execute(new ConfigFetchTask(this, callback));
	}

	boolean prefetchEntries(Collection<FirstpageNode> newNodes, boolean useCache) {
		if (newNodes == null || newNodes.isEmpty()) {
			return false;
		}
		for (FirstpageNode node : newNodes) {
			if (node.tid != 1) {
				continue;
			}
			ArrayList<EntryListLabel> entries = EntryListQs.parseAndFilterItems(node.data);
			if (entries == null || entries.size() == 0) {
				continue;
			}
			// Returns the result for the first tid 1 node that has parsed entries and ignores
			// later ones; false when there is none.
			return FirstpageResourceManager.getInstance().applyThirdpartyConfig(entries, useCache);
		}
		return false;
	}

	/**
	 * 逐个比较节点描述，判断配置有没有更新
	 * 
	 * @param newNodes
	 * @param oldNodes
	 * @return
	 */
	boolean isSameConfig(Collection<FirstpageNode> newNodes, Collection<FirstpageNode> oldNodes) {
		// A null or empty side counts as different, so a fetch when there are no current nodes is
		// never treated as unchanged.
		if (newNodes == null || newNodes.isEmpty() || oldNodes == null || oldNodes.isEmpty()) {
			return false;
		}
		boolean isRST = false;
		int size1 = newNodes.size();
		int size2 = oldNodes.size();
		boolean sizeChanged = size1 != size2;
		if (sizeChanged) {
			return false;
		}

		// Each old node must match some new node by toString; with equal sizes, old {A, B} against
		// new {A, C} finds A, misses B and returns false.
		for (FirstpageNode oldNode : oldNodes) {
			isRST = false;
			for (FirstpageNode newNode : newNodes) {
				String newStr = newNode.toString();
				String oldStr = oldNode.toString();
				if (TextUtils.equals(oldStr, newStr)) {
					isRST = true;
					break;
				}
			}
			if (!isRST)
				break;
		}
		return isRST;
	}
	
	/**
	 * 转换配置数据
	 * 
	 * @param strConfig
	 * @return
	 */
	Collection<FirstpageNode> parseConfig(String strConfig) {
		Collection<FirstpageNode> newNodes = null;
		if (strConfig != null && !"".equals(strConfig)) {
			JSONArray nodeConfigs;
			try {
				JSONObject jsonConfigObj = new JSONObject(strConfig);
				// The header fields are read before content is checked, so they update even when
				// content is missing or a later node fails to parse.
				if (jsonConfigObj.has("time")) {
					lastUpdateTime = jsonConfigObj.optLong("time");
				}
				if(jsonConfigObj.has("downloadurl")){
					downloadUrl = jsonConfigObj.getString("downloadurl");
				}
				// Without a content key the result stays null, which callers treat as no config.
				if (jsonConfigObj.has("content")) {
					nodeConfigs = jsonConfigObj.getJSONArray("content");
					newNodes = new HashSet<FirstpageNode>();
					for (int i = 0; i < nodeConfigs.length(); i++) {
						JSONObject nodeConfig = nodeConfigs.getJSONObject(i);
						FirstpageNode newNode = new FirstpageNode();
						if (nodeConfig.has("iconurl")) {
							newNode.iconUrl = nodeConfig.getString("iconurl");
						}
						if (nodeConfig.has("position")) {
							newNode.position = nodeConfig.optInt("position");
						}
						if (nodeConfig.has("data")) {
							newNode.data = nodeConfig.getString("data");
						}
						if (nodeConfig.has("op")) {
							newNode.op = nodeConfig.getString("op");
						}
						if (nodeConfig.has("sid")) {
							newNode.sid = nodeConfig.getString("sid");
						}
						if (nodeConfig.has("tid")) {
							newNode.tid = nodeConfig.optInt("tid");
						}
						if (nodeConfig.has("title")) {
							newNode.title = nodeConfig.getString("title");
						}
						if (nodeConfig.has("url")) {
							newNode.url = nodeConfig.getString("url");
						}
						if (nodeConfig.has("version")) {
							newNode.version = nodeConfig.optInt("version");
						}
						
						// Unlike the fields above, tjid is assigned even when the key is absent,
						// taking optString's default.
						newNode.tjid = nodeConfig.optString("tjid");	
						newNodes.add(newNode);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				newNodes = null;
			} 
		}

		return newNodes;
	}
	
	/**
	 * 获取所有节点信息
	 * @return
	 */
	public Collection<FirstpageNode> getNodes() {
		if (nodes == null) {
			nodes = new HashSet<FirstpageNode>();
		}
		return nodes;
	}
	/**
	 * 重设所有节点信息
	 * @param nodes
	 */
	public void setNodes(Collection<FirstpageNode> nodes) {
		// Clears the held set before copying, so the argument must not be the set returned by
		// getNodes, or nothing would be copied.
		clearNodes();
		for (FirstpageNode node : nodes) {
			addNode(node);
		}
	}

	/**
	 * 添加节点信息
	 */
	public void addNode(FirstpageNode node) {
		if (node != null) {
			if (nodes == null) {
				nodes = new HashSet<FirstpageNode>();
			}
			if (!nodes.contains(node)) {
				nodes.add(node);
			}
		}
	}
	
	/**
	 * 清空所有节点信息
	 */
	public void clearNodes() {
		if (nodes != null) {
			nodes.clear();
		}
	}
}
