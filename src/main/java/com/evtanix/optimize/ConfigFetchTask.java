/*
 * Fetches the first-page config from the URL in string resources, parses it through the manager
 * and compares it with the current nodes. An unchanged, empty or unparseable config ends the task;
 * otherwise entry resources are prefetched first. With a listener, a successful prefetch replaces
 * the manager's nodes, reports true and saves the raw string to the cache file, and every other
 * outcome, including an exception, reports false. Without a listener the config is only prefetched
 * with useCache false and saved on success.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.File;
import java.util.Collection;

class ConfigFetchTask implements Runnable {
	final FirstpageConfigManager manager;

	final NodeConfigListener callback;

	ConfigFetchTask(FirstpageConfigManager manager, NodeConfigListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		String url = HexinApplication.getInstance().getResources().getString(R.string.firstpage_config_url);
		String strConfig = TextUtil.requestUrl(url);
		if (strConfig == null || "".equals(strConfig)) {
			if (callback != null) {
				callback.notifyNodeConfigDataArrive(false);
			}
			return;
		}

		Collection<FirstpageNode> newNodes = manager.parseConfig(strConfig);
		if (newNodes == null || newNodes.isEmpty()) {
			if (callback != null) {
				callback.notifyNodeConfigDataArrive(false);
			}
			return;
		}

		Collection<FirstpageNode> oldNodes = manager.getNodes();
		boolean isSame = manager.isSameConfig(newNodes, oldNodes);
		if (isSame) {
			if (callback != null) {
				callback.notifyNodeConfigDataArrive(false);
			}
			return;
		}

		try {
			if (callback != null) {
				// Nodes are replaced only after prefetch succeeds, and before the listener hears
				// true.
				boolean isRST = manager.prefetchEntries(newNodes, true);
				if (isRST) {
					manager.setNodes(newNodes);
					callback.notifyNodeConfigDataArrive(true);
					// Saved after the listener call, to the path loadFromCache reads at the next
					// loadNodes.
					File nodesFile = new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator
					        + "firstpage" + File.separator + "firstpage_nodes.txt");
					TextUtil.writeFile(nodesFile, strConfig);
				} else {
					System.out.println("isRST=" + isRST);
					Logger.debug("ConfigFetchTask", "isRST=" + isRST);
					// 资源下载失败
					callback.notifyNodeConfigDataArrive(false);
				}
			} else {
				// 资源下载
				if(manager.prefetchEntries(newNodes, false)) {
					File nodesFile = new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator
					        + "firstpage" + File.separator + "firstpage_nodes.txt");
					TextUtil.writeFile(nodesFile, strConfig);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.notifyNodeConfigDataArrive(false);
			}
		}

	}

}
