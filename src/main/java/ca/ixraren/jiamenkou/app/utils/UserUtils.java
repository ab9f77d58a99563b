/*
 * Looks up users in the application's in-memory contact list and loads their avatars into image
 * views. getUserInfo always returns a User: an unknown name gives a new User built from the name
 * alone. setUserAvatar uses the user's avatar path if present, else the photo from the fans table,
 * then from the attention table, and shows the local hand drawable when both tables return "-1".
 */
package ca.ixraren.jiamenkou.app.utils;

import android.content.Context;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.dao.AttentionDAO;
import ca.ixraren.jiamenkou.dao.FansDAO;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

public class UserUtils {
    /**
     * 根据username获取相应user
     * @param username
     * @return
     */
    public static User getUserInfo(String username){
        // DemoApplication.getInstance must be non-null here, that is, the application must have
        // been created.
        User user = ((DemoApplication)DemoApplication.getInstance()).getContactList().get(username);
        if(user == null){
            user = new User(username);
        }
        return user;
    }
    
    
    /**
     * 设置用户头像
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView){
        User user = getUserInfo(username);
        if(user != null){
        	
        	// Image URLs below are the base_image_url string resource with the found path
        	// appended.
        	if(user.getAvatar() == null){
        		
        		// 查询粉丝表中是否有它
        		FansDAO FansDAO = new FansDAO(context);
        		String face = FansDAO.selectPhotoByName(username);
        		// 没有在去关注表中找
        		if(face.equals("-1")){
        			AttentionDAO attentionDAO = new AttentionDAO(context);
        			String face1 = attentionDAO.selectPhotoByName(username);
        			// 关注表中没有就加载小手
        			if(face1.equals("-1")){
        				imageView.setImageResource(R.drawable.myhome_hand);
        			}else{
        				ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+new AttentionDAO(context).selectPhotoByName(username) , imageView);
        			}
        			
        		}else{
        			ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+new FansDAO(context).selectPhotoByName(username) , imageView);
        		}
        	}else{
        		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+user.getAvatar() , imageView);
        	}
            
        }else{
        	ImageLoaderWraper.getInstance(context).displayImage("drawable://2130837913", imageView);
        }
    }
}
