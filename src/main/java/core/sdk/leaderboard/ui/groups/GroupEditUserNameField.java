package core.sdk.leaderboard.ui.groups;

import c.a.a.g_2;
import c.a.a.i;
import c.a.a.v.m;
import c.a.a.x.a.b_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.f_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;
import app.game.ScreenLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.ui.LeaderboardResource;

public class GroupEditUserNameField extends GroupLeaderboardLoading {
	public float x;
	public float y;
	public TextField textField;

	public n onClose = new n() {		
		@Override
		public void run() {
		}
	};

	public GroupEditUserNameField() {
		init();
	}

	public void hide() {
		this.setVisible(false);
	}

	public void init() {
		m positionComponent = LeaderboardConfig.TABLE_POSITION;
		x = positionComponent.s;
		y = positionComponent.t;
		ActorBackgroundOpacity imgOpacity = new ActorBackgroundOpacity(0, 0, ScreenLayout.designWidth,
				ScreenLayout.designHeight, new Color(0, 0, 0, 0.95f));
		
		b_2 lbTitle = GUI.createLabel(LeaderboardConfig.FONT_TEXT, "Nhập vào tên của bạn", Color.a, 0.7f);
		lbTitle.setPosition(x, y + 100, 1);

		TextureAtlas.AtlasRegion atlasRegionBtnBlue = LeaderboardResource.getInstance().commonAtlas.m("btnBlue");
		final e_2 btnClose = GUI.createButton(atlasRegionBtnBlue, "Xác nhận", 200, 100, LeaderboardConfig.FONT_TEXT,
				0.7f, 0, 0);
		btnClose.setPosition(x, y - 250, 1);
		btnClose.addListener(new c.a.a.x.a.k.e_2() {
			@Override
			public void clicked(f_2 event, float x, float y) {
				btnClose.addAction(a_2.C(Tweens.touchEffect(), new n() {
					@Override
					public void run() {
						hide();
						LeaderboardService.updateCurrentUserName(textField.getText());
						onClose.run();
					}
				}));
			};
		});

		addActor(imgOpacity);
		addActor(lbTitle);
		addActor(btnClose);
		this.initTextField();

	}

	public void initTextField() {
		LeaderboardConfig.skin.getFont("default-font").r().l(0.8f, 0.8f);

		textField = new TextField("", LeaderboardConfig.skin);
		textField.setPosition(x - 300, y, 1);
		textField.setSize(750, 100);
		textField.setMaxLength(15);

		textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
			@Override
			public void show(boolean visible) {
				i.b_2 listener = new i.b_2() {

					@Override
					public void canceled() {
						System.out.println("Aborted");
					}

					@Override
					public void input(String text) {
						 textField.setText(text);
					}

				};
				g_2.d.a(listener, "Enter your name: ", textField.getText(), "");
			}
		});
		addActor(textField);
	}

	public void setOnCloseEvent(n event) {
		this.onClose = event;

	}

	public void show() {
		this.setVisible(true);

	}

}
