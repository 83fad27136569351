/*
 * Runnable that asks one first-page node to request its content, passing the reload flag through
 * unchanged; the creator is held but not read in run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;
import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;

public class RequestContentTask implements Runnable
{
    final FirstpageNodeCreatorQs creator;
    final AbsFirstpageNodeQs node;
    final boolean reload;

    public RequestContentTask(FirstpageNodeCreatorQs creator, AbsFirstpageNodeQs node, boolean reload)
    {
        this.creator = creator;
        this.node = node;
        this.reload = reload;
    }

    @Override
    public void run()
    {
        node.requestContent(reload);
    }
}
