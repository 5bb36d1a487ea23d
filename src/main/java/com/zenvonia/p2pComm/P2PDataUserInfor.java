/*
 * Wraps a user array in which null or nameless entries are empty slots; the public methods count
 * and address only valid entries, by their rank among the valid ones.
 */
package com.zenvonia.p2pComm;

public class P2PDataUserInfor {
	public P2PDataUserItem[] Users = new P2PDataUserItem[0];
	public int UserCount;

	static boolean isValid(P2PDataUserItem item){
		return item != null && item.User != null && item.User.length() > 0;
	}

	int slotOfValid(int idx){
		for(int i=0; i<Users.length; i++){
			// idx drops only on valid slots, so with slots valid, empty, valid, idx 1 maps to slot
			// 2.
			if(isValid(Users[i]) && idx-- == 0)
				return i;
		}
		return -1;
	}

	public int GetValidUserCount(){
		int cnt = 0;
		for(P2PDataUserItem item : Users)
			if(isValid(item))
				cnt++;
		return cnt;
	}

	public P2PDataUserItem GetValidUserItemByIDX(int idx){
		int slot = slotOfValid(idx);
		return slot < 0 ? null : Users[slot];
	}

	// Replaces the idx-th valid item; a null item deletes it.
	public boolean SaveValidItemUserOK(P2PDataUserItem item, int idx){
		int slot = slotOfValid(idx);
		if(slot < 0)
			return false;
		Users[slot] = item;
		return true;
	}
}
