/*
 * Plain bean for one pushed message: ids, parent id, forum id and name, title, content, author,
 * source, read flag, time and links. It holds no logic; PushMessageAdapter reads the title, time
 * and read flag to draw a row, and PushMessageResponse carries a list of them with paging info.
 */
package com.evtanix.optimize;

/**
 * 推送的消息实体
 * 
 */
public class PushMessage {
	private java.lang.String messageId;
	// 消息标题
	private java.lang.String title;
	// 消息阅读
	private int read;
	/**
	 * level, like summary, category, tag, extra and nickname, has a setter here but no getter.
	 */
	@SuppressWarnings("unused")
	private int level;
	// 消息摘要
	@SuppressWarnings("unused")
	private java.lang.String summary;
	// 消息发布时间
	private long time;
	// 消息的内容
	private java.lang.String content;
	// 消息类别
	@SuppressWarnings("unused")
	private java.lang.String category;
	private java.lang.String detailUrl;
	private java.lang.String shareUrl;
	//消息的分类标签
	@SuppressWarnings("unused")
	private java.lang.String tag;
	//消息的作者
	private java.lang.String author;
	//消息的来源
	private java.lang.String source;
	//扩展字段
	@SuppressWarnings("unused")
	private java.lang.String extra;
	//消息的发布时间
	@SuppressWarnings("unused")
	private java.lang.String publishDate;
	//发贴人的昵称
	@SuppressWarnings("unused")
	private java.lang.String nickname;
	//父记录id
	private java.lang.String parentId;
	/**
	 * Forum id and name are strings, matching the string forum ids used by MessageFilter.
	 */
	private java.lang.String forumId;
	private java.lang.String forumName;
	/**
	 * messageId, content and author have setters only as well; only fields with a getter below can
	 * be read through this class.
	 */
	public void setMessageId(java.lang.String messageId) {
		this.messageId = messageId;
	}
	public void setDetailUrl(java.lang.String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public void setTitle(java.lang.String title) {
		this.title = title;
	}
	public void setAuthor(java.lang.String author) {
		this.author = author;
	}
	public void setSource(java.lang.String source) {
		this.source = source;
	}
	public void setContent(java.lang.String content) {
		this.content = content;
	}
	/**
	 * PushMessageAdapter passes time to new Date, so it is taken as milliseconds since the epoch.
	 */
	public void setTime(long time) {
		this.time = time;
	}
	/**
	 * read is an int flag: the adapter sets a title color for 1 and for 0 and leaves other values
	 * alone, so a reused row keeps its old color.
	 */
	public void setRead(int read) {
		this.read = read;
	}
	public void setParentId(java.lang.String parentId) {
		this.parentId = parentId;
	}
	public void setForumId(java.lang.String forumId) {
		this.forumId = forumId;
	}
	public void setForumName(java.lang.String forumName) {
		this.forumName = forumName;
	}
	public java.lang.String getDetailUrl() {
		return detailUrl;
	}
	public java.lang.String getTitle() {
		return title;
	}
	public java.lang.String getSource() {
		return source;
	}
	public long getTime() {
		return time;
	}
	public int getRead() {
		return read;
	}
	public java.lang.String getParentId() {
		return parentId;
	}
	public java.lang.String getForumId() {
		return forumId;
	}
	public java.lang.String getForumName() {
		return forumName;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSummary(java.lang.String summary) {
		this.summary = summary;
	}
	public void setCategory(java.lang.String category) {
		this.category = category;
	}
	public void setTag(java.lang.String tag) {
		this.tag = tag;
	}
	public java.lang.String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(java.lang.String publishDate) {
		this.publishDate = publishDate;
	}
	public void setExtra(java.lang.String extra) {
		this.extra = extra;
	}
	public void setShareUrl(java.lang.String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public java.lang.String getShareUrl() {
		return shareUrl;
	}
	public void setNickname(java.lang.String nickname) {
		this.nickname = nickname;
	}
}
