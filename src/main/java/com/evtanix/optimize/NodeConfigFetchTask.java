/*
 * Downloads the first-page node config, decides whether it is new, and if so applies its
 * third-party entries and stores it. The owning FirstpageNodeManager supplies parsing, comparison,
 * applying and the node set. The optional NodeConfigListener receives true only when nodes were
 * replaced, and false on every other outcome. The file written here is the one
 * FirstpageNodeManager.loadFromCache reads at the next load.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.File;
import java.util.Collection;

/**
 * 配置更新Task。
 */
class NodeConfigFetchTask implements Runnable
{
    final FirstpageNodeManager owner;
    final NodeConfigListener listener;
    
    NodeConfigFetchTask(FirstpageNodeManager owner,NodeConfigListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        // The config address comes from the firstpage_config_url_qs string resource.
        String reqUrl = HexinApplication.getInstance().getResources().getString(R.string.firstpage_config_url_qs);
        String result = TextUtil.requestUrl(reqUrl);
        // A null or empty response goes to the final else, which reports false.
        if (result != null && !"".equals(result))
        {
            Collection<FirstpageNode> tempNodes = owner.parseNodes(result);
            
            if (tempNodes == null || tempNodes.isEmpty())
            {
                if (listener != null)
                {
                    listener.notifyNodeConfigDataArrive(false);
                }
                return;
            }

            // Compares with the current set by toString text, as isSameNodes does.
            boolean isSameNodes = owner.isSameNodes(tempNodes, owner.getNodes());

            // RefreshFirstpageTask sets this flag once the page has been built from data.
            // Identical nodes are skipped only when it is set, so a page that never refreshed
            // still gets the config applied again.
            boolean currentHasdata = SpUtil.getBoolean(HexinApplication.getInstance(),
                    "_sp_dynamic_firstpage_data",
                    "sp_key_dynamic_firstpage_data", false);
            if (isSameNodes && currentHasdata)
            {
                if (listener != null)
                {
                    listener.notifyNodeConfigDataArrive(false);
                }
                return;
            }

            try
            {
                // With a listener, entries are applied with setRequest true and, on success,
                // replace the in-memory nodes; without one, only the cache file is updated.
                if (listener != null)
                {
                    // 数据请求成功，传递数据给回调方法
                    boolean success = owner.applyNodeEntriesFlagged(tempNodes, true);
                    if (success)
                    {
                        owner.setNodes(tempNodes);
                        // The listener hears true before the cache file is written.
                        listener.notifyNodeConfigDataArrive(true);
                        TextUtil.writeFile(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator
                                                     + "firstpage" + File.separator
                                                     + "firstpage_nodes_qs.txt"),
                                   result);
                    }
                    else
                    {
                        listener.notifyNodeConfigDataArrive(false);
                    }
                }
                else
                {
                    // Nodes are not replaced here, so the new config is used only once load reads
                    // the cache.
                    boolean success = owner.applyNodeEntriesFlagged(tempNodes, false);
                    if (success)
                    {
                        TextUtil.writeFile(new File(HexinApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator
                                                     + "firstpage" + File.separator
                                                     + "firstpage_nodes_qs.txt"),
                                   result);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception while applying, replacing or writing is reported as no update.
                e.printStackTrace();
                if (listener != null)
                {
                    listener.notifyNodeConfigDataArrive(false);
                }
            }
        }
        else
        {
            if (listener != null)
            {
                listener.notifyNodeConfigDataArrive(false);
            }
        }
    }
}
