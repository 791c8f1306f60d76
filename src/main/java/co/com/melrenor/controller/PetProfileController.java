/*
 * Changes a pet's profile picture. changePetImage sends the pet id and an image string to PetDAO.
 * updatePetImage decodes a pet's base64 image and shows it in the PetProfileActivity's image view.
 */
package co.com.melrenor.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.PetDAO;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.PetProfileActivity;
import co.com.melrenor.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class PetProfileController extends AbstractController{

    public PetProfileController(Activity activity) {
        super(activity);
    }

    public void changePetImage(String imageString,String petId){
        List<CouplePostParam> couplePostParams = new ArrayList<CouplePostParam>();
        CouplePostParam couplePostParam = new CouplePostParam();
        // The id key comes from the id_key string resource, while the image key is the literal
        // "image"; the id is added first.
        couplePostParam.setKey(getActivity().getResources().getString(R.string.id_key));
        couplePostParam.setParam(petId);
        couplePostParams.add(couplePostParam);
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey("image");
        couplePostParam.setParam(imageString);
        couplePostParams.add(couplePostParam);
        PetDAO petDAO = new PetDAO(this);
        petDAO.changeProfilePicture(couplePostParams);
    }

    public void updatePetImage(Pet pet){
        // The cast requires the hosting activity to be a PetProfileActivity.
        PetProfileActivity petProfileActivity = (PetProfileActivity)getActivity();
        // When decoding yields null, the current picture stays as it is.
        Bitmap bitmap = Util.getBitmapFromBase64(pet.getImage());
        if(bitmap != null){
            petProfileActivity.getImPetImage().setImageBitmap(bitmap);
        }
    }
}
