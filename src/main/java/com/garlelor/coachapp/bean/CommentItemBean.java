/*
 * Serializable record for one comment or reply on a post: ids for the reply, its creator, the
 * replied-to person, the post and the parent comment, plus text, time, a nested RcBean list and
 * the list position where it was shown. Accessors only; no id is validated against another.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class CommentItemBean implements Serializable{

    /**
     * 评论对象实体
     */
    private static final long serialVersionUID = -8241041056475492917L;
    private int id;          //回复ID
    private String psname;  //回复者名字
    private String time;    //评论回复时间
    private String rcnm;    //被回复者名字
    private int rcid;    //被回复者ID
    private int memberId;  //该评论的创建者id
    private int belongid;  //属于那个贴子id
    private int commid;  //属于那条评论 默认为0
    /**
     * Kept separately from memberId; the two are set independently and may hold different values.
     */
    private int userid;
	private String content;
	/**
	 * Null until setRcList is called; code that renders nested replies must allow for that.
	 */
	private List<RcBean> rcList;
	/**
	 * A copied int, so it goes stale if earlier items are removed from the list without calling
	 * setPosition again.
	 */
	private int position;//保存所属条目position，便于删除处理
	
    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<RcBean> getRcList() {
		return rcList;
	}

	public void setRcList(List<RcBean> rcList) {
		this.rcList = rcList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getBelongid() {
		return belongid;
	}

	public void setBelongid(int belongid) {
		this.belongid = belongid;
	}

	public int getCommid() {
		return commid;
	}

	public void setCommid(int commid) {
		this.commid = commid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPsname() {
        return psname;
    }

    public void setPsname(String psname) {
        this.psname = psname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRcnm() {
        return rcnm;
    }

    public void setRcnm(String rcnm) {
        this.rcnm = rcnm;
    }

    public int getRcid() {
        return rcid;
    }

    public void setRcid(int rcid) {
        this.rcid = rcid;
    }

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
   
}
