/*
 * Supports a project-category picker. The static launcher passes a list of TeachingProjectDate as
 * the "projects" extra, and the opened screen reads it back with setTeachingProjectDates.
 * checkViewState marks each preselected project view, adds it to dataMap and locks projects that
 * may not be changed. OnProjectClickListener toggles other projects in and out of dataMap, up to
 * MAXPROJECT. getIntent then packs the chosen names and ids for the result. dataMap is the shared
 * selection state that all of these read and write.
 */
package com.garlelor.coach.help;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garlelor.commit_library.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coach_XiangMuFenLeiActivity_Help{

	public enum State{
		/**
		 * 未选择状态
		 */
		UNDO,
		/**
		 * 已选择的状态
		 */
		SELECTED,
		/**
		 * 不可操作状态
		 */
		DISENABLE
	}
	/**
	 * This field is static, so each constructor call overwrites the limit for every instance and
	 * every listener; the default is 15.
	 */
	private static int MAXPROJECT=15;		
	public static void startActivityForResult(Activity activity,Class<?>cls,List<TeachingProjectDate> list ,int backid)
	{
		Intent intent =new Intent();
		intent.setClass(activity, cls);
		// The list must be Serializable at runtime (for example an ArrayList), otherwise this cast
		// throws ClassCastException.
		intent.putExtra(PROJECTS, (Serializable)list);
		activity.startActivityForResult(intent, backid);
	}
	private static final String PROJECTS="projects";
	private OnUiListener uilistener;
	
	public Coach_XiangMuFenLeiActivity_Help(OnUiListener listener,int max)
	{
		this.MAXPROJECT=max;
		this.uilistener=listener;
	}
	
	
	public void setTeachingProjectDates(Intent intent) {
		// If the extra is absent this stays null, and both lookups then return null, so every view
		// is treated as unselected.
		this.teachingProjectDates=(List<TeachingProjectDate>) intent.getSerializableExtra(PROJECTS);
		if(teachingProjectDates==null)
		{
			Log.d("xue","解析传入数据 数据为空");
		}else
		{
			Log.d("xue","解析传入数据"+teachingProjectDates.toString());
		}
	}
	private List<TeachingProjectDate> teachingProjectDates =null;
	
	/**
	 * Linear scan that returns the first element with a matching pid.
	 */
	TeachingProjectDate findTeachingProjectDates(int pid)
	{
		if(teachingProjectDates!=null)
		for(TeachingProjectDate elem:teachingProjectDates)
			if(elem.getPid()==pid)return elem;
		return null;
	}
	
	/**
	 * Name lookup ignores case, so "Swim" matches "swim".
	 */
	TeachingProjectDate findTeachingProjectDates(String pname)
	{
		if(teachingProjectDates!=null)
		for(TeachingProjectDate elem:teachingProjectDates)
			if(elem.getPname().equalsIgnoreCase( pname) )
				return elem;
		return null;
	}
	
	private static final String PNAME="pName";
	private static final String PID="pid";
   
	public Intent getIntent(){
		Intent intent = new Intent();
		// Both strings iterate the same map, so their positions line up. For example, {A=3, B=7}
		// gives "A B " with a trailing space, and "[3, 7]" in the same HashMap order.
		intent.putExtra(PNAME, withBlank(dataMap));
		intent.putExtra(PID, withCommer(dataMap));
		return intent;
	}
	private String withBlank(Map<String,Integer>map){
		StringBuffer buffer = new StringBuffer();
		for(Map.Entry<String,Integer>mapEntry:map.entrySet())
		{
			buffer.append(mapEntry.getKey()).append(" ");
		}
		return buffer.toString();
	}
	private String withCommer(Map<String,Integer>map){
		List<Integer> data = new ArrayList<Integer>();
		for(Map.Entry<String,Integer>mapEntry:map.entrySet())
		{
			data.add(mapEntry.getValue());
		}
		return data.toString();
	}
	
	// 存放选中信息数据 key 为项目名称，value为项目id
	public Map<String,Integer> dataMap =new HashMap<String, Integer>();
	
	public Map<String, Integer> getDataMap() {
		return dataMap;
	}
	
	public OnUiListener getOnUiListener() {
		return uilistener;
	}
	//添加项目 所需数据
	public void addProject(String pname,int id) {
		dataMap.put(pname, id);
	}
	//删除项目
	public void removeProject(String pname) {
		dataMap.remove(pname);
	}
	//检测View的状态
	public State checkViewState(View view,String pname)
	{
		TeachingProjectDate elemDate=findTeachingProjectDates( pname);
		State state;
		// When the project was not passed in, the view's background and listener are left
		// unchanged.
		if (elemDate == null) {// 未找到数据，为未选择状态
			 state =State.UNDO;
		} else {

			// Preselected projects, including locked ones, are counted in dataMap and therefore
			// toward MAXPROJECT.
			addProject(elemDate.getPname(), elemDate.getPid());
			// 检测是否被禁止操作
			if (!elemDate.isAllocOperater()) {
				view.setBackgroundResource(R.drawable.bg_gray_disenable);
				// 点击时只通知取消
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Coach_XiangMuFenLeiActivity_Help.this.uilistener!=null)
						Coach_XiangMuFenLeiActivity_Help.this.uilistener.onCancel();
					}
				});
				state=State.DISENABLE;
			} else {
				view.setBackgroundResource(R.drawable.bg_gray_hover);
				state=State.SELECTED;
			}
		}//end if else
		return state;
	}

	public static class OnProjectClickListener implements View.OnClickListener{
		private Coach_XiangMuFenLeiActivity_Help mgr;
		private View projectView;
		private String pname;
		private int pid;
		/**
		 * Per-view selected flag; the caller's initial value should match whether pname is already
		 * in dataMap.
		 */
		private boolean isCheck =false;
		public OnProjectClickListener(Coach_XiangMuFenLeiActivity_Help mgr,View projectView,String pname,
				int pid,boolean isCheck)
		{
			this.mgr =mgr;
			this.projectView=projectView;
			this.pname=pname;
			this.pid=pid;
			this.isCheck=isCheck;
		}
		@Override
		public void onClick(View v) {
			// The cap blocks only additions. With MAXPROJECT 15 and 15 entries, clicking an
			// unticked view calls ontip, while clicking a ticked view still removes it.
			if(!isCheck &&mgr.getDataMap().size()>=MAXPROJECT)//已达项目数量上限
			{
				if(mgr.getOnUiListener()!=null)//提示用户 已达上限
				mgr.getOnUiListener().ontip();
			}else
			{
				isCheck=!isCheck;
				if(isCheck)
				{
					mgr.addProject(pname, pid);
					projectView.setBackgroundResource(R.drawable.bg_gray_hover);
				}else
				{
					mgr.removeProject(pname);
					projectView.setBackgroundResource(R.drawable.gray_efef_selector);
				}
			}
			
		}
		
	}
	
	/**
	 * ontip signals that the selection limit was reached; onCancel signals a click on a locked
	 * project.
	 */
	public  interface OnUiListener{
		void ontip();
		void onCancel();
	}
	
	
	
}
