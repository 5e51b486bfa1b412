package com.belvitro.assistant.chat;

/**
 * 带聊天室的页面基类：页面内容放进chatFrame，ChatMucActivity的聊天室是它右侧的抽屉
 */
public abstract class ChatBaseActivity extends ChatMucActivity {

	public ChatFrame chatFrame;

	public void initChatFrame() {
		chatFrame = new ChatFrame();
	}

	public class ChatFrame {

		/** 设置页面内容，再把聊天室抽屉装在内容旁边 */
		public void setContentView(int layoutResID) {
			ChatBaseActivity.this.setContentView(layoutResID);
			initMenuDrawer();
		}

		public boolean isChatVisible() {
			return menuDrawer.a();
		}

		public void showChat() {
			menuDrawer.openMenu();
		}

		public void hideChat() {
			menuDrawer.q();
		}
	}
}
