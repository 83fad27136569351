/*
 * Keeps one shared set of first-page nodes parsed from a JSON config and passes the entries of
 * third-party nodes (tid 1) to FirstpageResourceManager. load fills the set from the cached config
 * file when every third-party icon is already available, otherwise from the bundled asset, and
 * then applies the third-party entries. requestNodes hands a NodeConfigFetchTask to TaskExecutor;
 * that task calls back into parseNodes, isSameNodes, applyNodeEntriesFlagged and setNodes, and
 * writes the cache file that loadFromCache later reads. Each parseNodes call also overwrites
 * lastUpdateTime and downloadUrl, whatever source it parses.
 */
package com.evtanix.optimize;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QS系统首页节点管理类。
 * 负责管理节点信息数据，并在需要的时候触发底层模块配置。
 *
 */
public class FirstpageNodeManager
{
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still end up with
     * a single instance.
     */
    private static FirstpageNodeManager instance     = null;

    /** 首页节点数据的最后更新时间 */
    private long                        lastUpdateTime  = 0;
    /** 首页节点数据的下载地址 */
    private String                      downloadUrl     = null;
    /** 首页节点数据的集合 */
    public Collection<FirstpageNode> nodes;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private FirstpageNodeManager()
    {
    }

    /**
     * 获取FirstpageNodeManager实例。
     * @return 返回FirstpageNodeManager的实例。
     */
    public static synchronized FirstpageNodeManager getInstance()
    {
        if(instance == null)
        {
            instance = new FirstpageNodeManager();
        }
        return instance;
    }

    /**
     * 加载首页各节点的配置数据信息。
     * 先加载本地cache里面的数据，如果本地不存在或者不完整那就从assets里面读取。
     */
    public void load()
    {
        // The cache wins only when it parses to a non-empty set and all third-party icons are
        // ready; otherwise the asset copy is tried. If both fail, nodes keeps whatever it held
        // before.
        if (!loadFromCache()) 
        {
            loadFromAssets();
        }
        
        // Runs whichever source succeeded, or on the previous or empty set if neither did, and
        // loads each third-party node's entries through loadFirstpageThirdpartyConfig.
        applyNodeEntries();
    }
    
    /**
     * 更新节点信息。
     */
    public void refreshNodes(long time)
    {
        // With no listener, the fetch task applies entries with setRequest false and on success
        // writes the cache file without replacing nodes, so the new data is used only at a later
        // load.
        requestNodes(null);
    }
    
    /**
     * 加载assets文件夹里的 firstpage_nodes_qs.txt 文件。
     *
     * @return true 能够读取assets文件夹里面的数据，并且数据已经成功赋值给变量 nodes 了
     *         false 读取assets文件夹失败，或者数据不存在
     */
    private boolean loadFromAssets() 
    {
        // Stays false for a missing or empty asset, for text that parseNodes rejects, and for a
        // config whose content array is empty.
        boolean result = false;
        AssetManager am = HexinApplication.getInstance().getAssets();
        String string = TextUtil.readAsset(am, 
                                        "firstpage" + File.separator + "firstpage_nodes_qs.txt");
        if (string != null && !"".equals(string))
        {
            Collection<FirstpageNode> tempNodes = parseNodes(string);
            if (tempNodes != null && !tempNodes.isEmpty())
            {
                // 将数据赋值给变量 nodes
                setNodes(tempNodes);
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * 加载本地cache里面的 firstpage_nodes_qs.txt 文件。
     *
     * @return true 能够读取cache里面的数据，并且数据已经成功赋值给变量 nodes 了
     *         false 不存在或者数据不存在
     */
    private boolean loadFromCache() 
    {
        // 有可能程序删除了cache文件夹下面的内容
        if (HexinApplication.getInstance().getCacheDir().exists() == false) 
        {
            // Recreates the cache root so later writes have a parent; the firstpage subfolder
            // itself is not created here.
            HexinApplication.getInstance().getCacheDir().mkdirs();
        }
        
        boolean result = false;
        
        // This is the same path that NodeConfigFetchTask writes after a successful fetch, so it
        // holds the last accepted server config.
        File file = new File(HexinApplication.getInstance().getCacheDir().getAbsoluteFile()
                + File.separator + "firstpage"
                + File.separator + "firstpage_nodes_qs.txt");

        String string = TextUtil.readFile(file);
        if (string != null && !"".equals(string)) 
        {
            Collection<FirstpageNode> tempNodes = parseNodes(string);
            // An empty parse result counts as no cache, even when the file exists.
            if (tempNodes != null && !tempNodes.isEmpty()) 
            {
                // 需要配置的第三方节点全都准备好了，也就是返回 true
                if (isAllThirdpartyNodeReady(tempNodes) == true) 
                {
                    // 将数据赋值给变量 nodes
                    setNodes(tempNodes);
                    result = true;
                }
            }
        }
        
        return result;
    }

    /**
     * 为当前首页节点中的第三方节点(tid==1)加载配置入口。
     */
    private void applyNodeEntries()
    {
        // getNodes never returns null, so an empty set just skips the loop.
        Collection<FirstpageNode> tempNodes = getNodes();
        if (tempNodes != null && !tempNodes.isEmpty()) 
        {
            Iterator<FirstpageNode> itNode = tempNodes.iterator();
            while (itNode.hasNext()) 
            {
                FirstpageNode firstpageNodeQs = itNode.next();
                // Only tid 1 marks a third-party node; other nodes carry no entries to configure
                // here.
                if (firstpageNodeQs.tid == 1)
                {
                    ArrayList<EntryListLabel> configList = EntryListQs.parseAndFilterItems(firstpageNodeQs.data);
                    if (configList != null && configList.size() != 0) 
                    {
                        // Called once per third-party node, so several tid 1 nodes each load their
                        // own entry list.
                        FirstpageResourceManager.getInstance().loadFirstpageThirdpartyConfig(configList);
                    }
                }
            }
        }
    }

    /**
     * 判断第三方节点(tid==1)的配置入口是否已经准备好。
     *
     * @param tempNodes 全部的首页节点
     * @return true 第三方节点的配置已经准备好
     */
    private boolean isAllThirdpartyNodeReady(Collection<FirstpageNode> tempNodes) 
    {
        // Starts false, so a config with no tid 1 node reports not ready and load falls back to
        // the asset copy.
        boolean result = false;
        Iterator<FirstpageNode> itNode = tempNodes.iterator();
        while (itNode.hasNext()) 
        {
            FirstpageNode firstpageNodeQs = itNode.next();
            
            if (firstpageNodeQs.tid == 1) 
            {
                ArrayList<EntryListLabel> tempList = EntryListQs.parseAndFilterItems(firstpageNodeQs.data);
                // A tid 1 node whose data yields no entries fails the check at once. Example: two
                // third-party nodes, the first with two ready icons and the second with an empty
                // list, give false.
                if (tempList != null && tempList.size() != 0) 
                {
                    Iterator<EntryListLabel> itTempList = tempList.iterator();
                    while (itTempList.hasNext()) 
                    {
                        EntryListLabel entryListLabel = itTempList.next();
                        
                        // FirstpageResourceManager decides readiness for each entry by its
                        // iconUrl.
                        if (FirstpageResourceManager.getInstance().isThirdpartyNodeConfigReady(HexinApplication.getInstance(), entryListLabel.iconUrl)) 
                        {
                            result = true;
                        }
                        else 
                        {
                            // One entry whose icon isn't cached makes the whole set not ready.
                            return false;
                        }
                    }
                }
                else 
                {
                    return false;
                }
            }
        }
        
        return result;
    }

    /**
     * 请求首页配置文件。
     *
     * @param listener 请求回调。
     */
    public void requestNodes(NodeConfigListener listener)
    {
        // The listener, possibly null, goes with the task and decides whether fetched nodes
        // replace the current set.
        TaskExecutor.getInstance().execute(new NodeConfigFetchTask(this,listener));
    }

    /**
     * 初始化结点时配置各文件。
     * @param nodes 要配置的结点。
     * @return 配置结果
     */
    boolean applyNodeEntriesFlagged(Collection<FirstpageNode> nodes, boolean setRequest)
    {
        if (nodes == null || nodes.isEmpty())
        {
            return false;
        }
        Iterator<FirstpageNode> itNode = nodes.iterator();
        while (itNode.hasNext())
        {
            FirstpageNode firstpageNodeQs = itNode.next();
            if (firstpageNodeQs.tid == 1)
            {
                ArrayList<EntryListLabel> configList = EntryListQs.parseAndFilterItems(firstpageNodeQs.data);
                if (configList != null && configList.size() != 0)
                {
                    // Returns at the first tid 1 node with a non-empty entry list, so later
                    // third-party nodes are not applied and cannot change the result; for a
                    // HashSet from parseNodes, which node comes first follows hash order.
                    boolean result = FirstpageResourceManager.getInstance().applyThirdpartyConfig(configList, setRequest);
                    return result;
                }
            }
        }

        // False when nothing was configured: no tid 1 node, or only tid 1 nodes without entries.
        return false;
    }

    /**
     * 判断传入的两个节点集合是否相等。
     */
    boolean isSameNodes(Collection<FirstpageNode> newNodes, Collection<FirstpageNode> oldNodes)
    {
        // A null or empty set on either side counts as different, so a first fetch with no current
        // nodes is never treated as unchanged.
        if (newNodes == null || newNodes.isEmpty())
        {
            return false;
        }
        if (oldNodes == null || oldNodes.isEmpty())
        {
            return false;
        }
        if (newNodes.size() != oldNodes.size())
        {
            return false;
        }
        // Matches by toString text rather than equals: each old node must find some new node with
        // the same text. The cost grows with the product of both sizes.
        Iterator<FirstpageNode> it2 = oldNodes.iterator();
        while (it2.hasNext())
        {
            FirstpageNode node2 = it2.next();
            Iterator<FirstpageNode> it1 = newNodes.iterator();
            boolean find = false;
            while (it1.hasNext())
            {
                FirstpageNode node1 = it1.next();
                if (TextUtils.equals(node2.toString(), node1.toString()))
                {
                    find = true;
                    break;
                }
            }

            if (!find)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析首页节点。
     *
     * @param result 要解析的节点数据。
     */
    Collection<FirstpageNode> parseNodes(String result)
    {
        // Null or empty input returns null rather than an empty set.
        if (result == null || "".equals(result))
        {
            return null;
        }
        
        JSONObject jsonObject;
        Collection<FirstpageNode> node = null;
        
        try 
        {
            // A malformed document, or a content element that isn't an object, throws
            // JSONException, and the whole parse returns null.
            jsonObject = new JSONObject(result);

            // 获取 firstpage_nodes_qs.txt 文件的下载时间
            if(jsonObject.has("time"))
            {
                // Header fields are stored on the manager as a side effect, even if the caller
                // later rejects the returned nodes.
                lastUpdateTime = jsonObject.optLong("time");
            }
            
            // 获取配置文件 firstpage_nodes_qs.txt 的下载地址
            if(jsonObject.has("downloadurl"))
            {
                downloadUrl = jsonObject.getString("downloadurl");
            }
            
            // Without a content key the result stays null; an empty content array yields an empty
            // set, which callers also reject.
            if(jsonObject.has("content"))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("content");
                // A HashSet drops duplicates as FirstpageNode's equals and hashCode define them
                // and loses the array order, so any ordering has to come from the position field.
                node = new HashSet<FirstpageNode>();
                
                for (int i = 0; i < jsonArray.length(); i++) 
                {
                    JSONObject object = jsonArray.getJSONObject(i);

                    FirstpageNode firstpageNodeQs = new FirstpageNode();

                    // Each field is set only when its key exists, so absent keys leave the
                    // FirstpageNode defaults in place; only tjid below is read without a has
                    // check.
                    if(object.has("iconurl"))
                    {
                        // 获取节点icon图片的地址
                        firstpageNodeQs.iconUrl = object.getString("iconurl");
                    }

                    if(object.has("position"))
                    {
                        // 获取节点的位置
                        firstpageNodeQs.position = object.optInt("position");
                    }

                    if(object.has("data"))
                    {
                        // 获取节点data字段的值
                        firstpageNodeQs.data = object.getString("data");
                    }

                    if(object.has("op"))
                    {
                        // 获取节点op字段的值
                        firstpageNodeQs.op = object.getString("op");
                    }

                    if(object.has("sid"))
                    {
                        // 获取节点sid字段的值
                        firstpageNodeQs.sid = object.getString("sid");
                    }

                    if(object.has("tid"))
                    {
                        // 获取节点tid字段的值，1表示第三方入口
                        firstpageNodeQs.tid = object.optInt("tid");
                    }

                    if(object.has("title"))
                    {
                        // 获取节点的 标题
                        firstpageNodeQs.title = object.getString("title");
                    }

                    if(object.has("url"))
                    {
                        // 获取节点的url链接
                        firstpageNodeQs.url = object.getString("url");
                    }

                    if(object.has("version"))
                    {
                        // 获取节点的版本信息
                        firstpageNodeQs.version = object.optInt("version");
                    }
                    
                    if (object.has("titleurl")) 
                    {
                        firstpageNodeQs.titleUrl = object.optString("titleurl");
                    }
                    
                    if (object.has("startversion")) 
                    {
                        firstpageNodeQs.startVersion = object.optInt("startversion");
                    }
                    
                    if (object.has("endversion")) 
                    {
                        firstpageNodeQs.endVersion = object.optInt("endversion");
                    }
                    
                    if (object.has("runtype"))
                    {
                        firstpageNodeQs.runType = object.optInt("runtype");
                    }

                    // 获取节点tjid字段的值
                    firstpageNodeQs.tjid = object.optString("tjid");

                    node.add(firstpageNodeQs);
                }
            }
            
        } 
        catch (JSONException e) 
        {
            // Nodes already parsed in this call are discarded, but lastUpdateTime and downloadUrl
            // may already have been updated.
            e.printStackTrace();
            node = null;
        }
        
        return node;
    }

    /**
     * 返回更新后的首页节点。
     */
    public Collection<FirstpageNode> getNodes()
    {
        // Creates the set on first use so callers never get null; the live field is returned, not
        // a copy.
        if(nodes == null)
        {
            nodes = new HashSet<FirstpageNode>();
        }
        return nodes;
    }

    /**
     * 更新首页节点。
     * @param newNodes 新更新的首页节点。
     */
    public void setNodes(Collection<FirstpageNode> newNodes)
    {
        // Clears the current set in place before copying, so newNodes must not be that same set,
        // or it would be emptied before its nodes are read.
        clearNodes();
        Iterator<FirstpageNode> it = newNodes.iterator();
        while(it.hasNext())
        {
            addNode(it.next());
        }
    }

    /**
     * 增加首页节点对象。
     */
    public void addNode(FirstpageNode node)
    {
        // Null nodes are ignored, and the set is created on first use.
        if (node != null && nodes == null)
        {
            nodes = new HashSet<FirstpageNode>();
        }
        if (node != null && !nodes.contains(node))
        {
            nodes.add(node);
        }
    }

    /**
     * 清空首页节点。
     */
    public void clearNodes()
    {
        // Keeps the same set object, so references obtained from getNodes see it empty.
        if (nodes != null)
        {
            nodes.clear();
        }
    }
    
}
