/*
 * Holds one directory entry for display: contact, address, spouse, village and children details as
 * strings, plus an image and an id. Every field has a plain setter and getter with no checks. Each
 * string starts out empty rather than null, so any field can be read before it is set.
 */
package com.ralveza.enawala;

public class SearchResults {
    /**
     * Public and also reachable through setImage and getImage. It stays null until set, unlike the
     * string fields. The setter keeps the caller's array itself, so later changes to that array
     * show through getImage.
     */
    public byte[] sImage;
    
    	private String name = "";
        private String email = "";
        private String phone = "";
        private String cell = "";
        private String distance ="";
        private String sign ="";
        private String bphone= "";
        private String add1= "";
        private String add2= "";
        private String city= "";
        private String country= "";
        private String state= "";
        private String zip= "";
        private String  sname= "";  	
        private String sfname= "";
        private String spvillage= "";
        private String child = "";
        private String userid = "";
        private String village = "";
        private String ssvillage = "";
        private String child1 = "";
        private String child2 = "";
        private String child3 = "";
        private String child4 = "";
        private String user = "";
        /**
         * The id starts at 0 until setid is called.
         */
        private int id=0;
       
        public void setImage (byte[] sImage){
        	this.sImage=sImage;
        }
        public byte[] getImage(){
        	return sImage;
        }
        public void setid(int id) {
			this.id = id;
		}
		public int getid() {
			return id;
		}
        /**
         * setsName/getsName and setSname/getSname read and write the same sname field, so the two
         * pairs are interchangeable.
         */
        public void setsName(String sname) {
        	this.sname = sname;
        }
        
        public String getsName() {
        	return sname;
        }
        public void setsfName(String sfname) {
        	this.sfname= sfname;
        }
        
        public String getsfName() {
        	return sfname;
        }
        public void setspVillage(String spvillage) {
			this.spvillage = spvillage;
		}
		public String getspVillage() {
			return spvillage;
		}
		/**
		 * child is a field separate from child1 to child4; setting one never changes the others.
		 */
		public void setChild(String child) {
			this.child = child;
		}
		public String getChild() {
			return child;
		}
       
        /**
         * setUser and getUser store into and read from userid, not the field named user.
         */
        public void setUser(String userid) {
			this.userid = userid;
		}
        
		public String getUser() {
			return userid;
		}

		public void setName(String name) {
        	this.name = name;
        }
        
        public String getName() {
        	return name;
        }
        
        public void setEmail(String email) {
        	this.email = email;
        }
        
        public String getEmail() {
        	return email;
        }
        
        public void setPhone(String phone) {
        	this.phone = phone;
        }
        
        public String getPhone() {
			return phone;
		}
		public void setCell(String cell) {
			this.cell = cell;
		}
		public String getCell() {
			return cell;
		}
		/**
		 * The distance is kept as text, exactly as given; nothing here parses or formats it.
		 */
		public void setDistance(String distance) {
			this.distance = distance;
		}
		public String getDistance() {
			return distance;
		}
		public void setSign(String sign) {
			this.sign = sign;
		}
		public String getSign() {
			return sign;
		}
		public void setbPhone(String bphone) {
			this.bphone = bphone;
		}
		public String getbPhone() {
			return bphone;
		}

		public void setAdd1(String add1) {
			this.add1 = add1;
		}
		public String getAdd1() {
			return add1;
		}
		public void setAdd2(String add2) {
			this.add2 = add2;
		}
		public String getAdd2() {
			return add2;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getCity() {
			return city;
		}
		public void setCountry(String country) {
			this.country = country;
		}
		public String getCountry() {
			return country;
		}
		
		
		public void setState(String state) {
			this.state = state;
		}
		public String getState() {
			return state;
		}
		public void setZip(String zip) {
			this.zip = zip;
		}
		public String getZip() {
			return zip;
		}
		public void setSname(String sname) {
			this.sname = sname;
		}
		public String getSname() {
			return sname;
		}
		
		/**
		 * village, ssvillage (set with setSvillage) and spvillage (set with setspVillage) are
		 * three distinct fields.
		 */
		public void setVillage(String village) {
			this.village = village;
		}
		public String getVillage() {
			return village;
			
		}public void setSvillage(String ssvillage) {
			this.ssvillage = ssvillage;
		}
		public String getSvillage() {
			return ssvillage;
			
		}public void setChild2(String child2) {
			this.child2 = child2;
		}
		public String getChild2() {
			return child2;
		}
		
		public void setChild1(String child1) {
			this.child1 = child1;
		}
		public String getChild1() {
			return child1;
		}
		
		public void setChild3(String child3) {
			this.child3 = child3;
		}
		public String getChild3() {
			return child3;
		}
		
		public void setChild4(String child4) {
			this.child4 = child4;
		}	
		public String getChild4() {
			return child4;
		}

	}
